/*
 * Holds one lottery draw's result and passes it between components as a Parcelable. The Parcel
 * constructor reads the five fields in the order writeToParcel writes them: prizeType, status,
 * imageUrl, prizeName, prizeAmount. Changing one order without the other would shift every later
 * field.
 */
package app.api.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A lottery draw's result as PrizeDialog shows it: status 2 is a miss.
 */
public class PrizeConfig implements Parcelable {
    private int prizeType;
    private int status;
    private String imageUrl;
    private String prizeName;
    private int prizeAmount;

    public PrizeConfig(int prizeType, int status, String imageUrl, String prizeName, int prizeAmount) {
        this.prizeType = prizeType;
        this.status = status;
        this.imageUrl = imageUrl;
        this.prizeName = prizeName;
        this.prizeAmount = prizeAmount;
    }

    /**
     * Chains to the public constructor; Java evaluates the arguments left to right, which keeps
     * the reads in parcel order.
     */
    protected PrizeConfig(Parcel in) {
        this(in.readInt(), in.readInt(), in.readString(), in.readString(), in.readInt());
    }

    public static final Creator<PrizeConfig> CREATOR = new Creator<PrizeConfig>() {
        @Override
        public PrizeConfig createFromParcel(Parcel in) {
            return new PrizeConfig(in);
        }

        @Override
        public PrizeConfig[] newArray(int size) {
            return new PrizeConfig[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(prizeType);
        dest.writeInt(status);
        dest.writeString(imageUrl);
        dest.writeString(prizeName);
        dest.writeInt(prizeAmount);
    }

    @Override
    public int describeContents() {
        // 0, because none of the fields is a file descriptor.
        return 0;
    }

    public int getPrizeType() {
        return prizeType;
    }

    public int getStatus() {
        return status;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrizeName() {
        return prizeName;
    }

    public int getPrizeAmount() {
        return prizeAmount;
    }
}
