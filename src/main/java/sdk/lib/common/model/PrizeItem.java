/*
 * An immutable value holder for one wheel sector. The constructor sets the icon, type, name and
 * amount once and only getters follow, so a changed sector needs a new PrizeItem.
 */
package sdk.lib.common.model;

/**
 * One sector of the lottery wheel: type 2 shows only its name.
 */
public class PrizeItem {
    private String icon;
    private int type;
    private String name;
    private int amount;

    public PrizeItem(String icon, int type, String name, int amount) {
        this.icon = icon;
        this.type = type;
        this.name = name;
        this.amount = amount;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getAmount() {
        return amount;
    }
}
