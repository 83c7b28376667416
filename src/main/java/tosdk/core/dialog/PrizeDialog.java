/*
 * Shows a lottery result dialog built from a PrizeConfig passed as a Parcelable argument.
 * onViewCreated closes the dialog when the arguments or the config are missing. Otherwise it picks
 * a background from prize type and status, then shows either a miss image and text or the prize
 * image loaded from its URL with the formatted name and amount. Any tap on the root or the receive
 * button dismisses.
 */
package tosdk.core.dialog;

import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.model.PrizeConfig;
import app.dialog.BaseDialog;
import app.util.AdConfig;
import app.util.ApiConstants;

import com.to.tosdk.R;

/**
 * 描述：中奖弹框
 */
public class PrizeDialog extends BaseDialog implements View.OnClickListener {

    public static void show(FragmentManager fragmentManager, PrizeConfig prizeConfig) {
        PrizeDialog prizeDialog = new PrizeDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable("args_prize_config_bean", prizeConfig);
        prizeDialog.setArguments(bundle);
        prizeDialog.showDialog(fragmentManager);
    }

    @Override
    protected int getStyle() {
        return R.style.CustomCenterDialogAnim;
    }

    @Override
    protected int getWindowAnimations() {
        return AdConfig.dialogAnimStyle;
    }

    @Override
    protected int getWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.to_dialog_lottery_prize;
    }

    /**
     * Package-private view references, bound in onViewCreated; they stay null when the dialog
     * dismisses early.
     */
    ViewGroup rootLayout;
    ImageView prizeImage;
    TextView prizeText;

    private PrizeConfig prizeConfig;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if(getArguments() == null){
            dismiss();
            return;
        }
        prizeConfig = getArguments().getParcelable("args_prize_config_bean");
        if(prizeConfig == null){
            dismiss();
            return;
        }

        rootLayout = view.findViewById(R.id.rl_root);
        prizeImage = view.findViewById(R.id.iv_prize_pic);
        prizeText = view.findViewById(R.id.tv_prize_content);
        // Type 2 takes precedence over status: type 2 gives popup_2 whatever the status. Otherwise
        // status 2 gives popup_3, and anything else popup_1.
        int drawable = R.drawable.to_lt_img_popup_1;
        if(prizeConfig.getPrizeType() == 2){
            drawable = R.drawable.to_lt_img_pupup_2;
        } else {
            // 未中奖
            if (prizeConfig.getStatus() == 2) {
                drawable = R.drawable.to_lt_img_popup_3;
            }
        }

        rootLayout.setBackgroundResource(drawable);

        rootLayout.setOnClickListener(this);

        // Status 2 decides the content independently of type, so a type-2 prize with status 2
        // shows the popup_2 background with the miss image and text.
        if(prizeConfig.getStatus() == 2) {
            prizeImage.setImageResource(R.drawable.to_lt_img_popup_miss);

            prizeText.setText(R.string.to_wd_lottery_miss);
        } else {
            ApiConstants apiConstants = new ApiConstants();
            apiConstants.loadImage(prizeImage, prizeConfig.getImageUrl());

            // The amount is converted with String.valueOf before it is passed as the second format
            // argument.
            prizeText.setText(getString(R.string.to_wd_lottery_prize_content, prizeConfig.getPrizeName(), String.valueOf(prizeConfig.getPrizeAmount())));
        }
        View receiveView = view.findViewById(R.id.btn_receive);
        receiveView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
