/*
 * Prize wheel with six sectors that spins to an angle set by the chosen prize index. The
 * constructor inflates the layout and reads timing attributes. After layout, it rotates sector k
 * by −60·(k−1) degrees about a shared pivot. setPrizeConfig fills the six sectors' icons and
 * labels. spinToPrize animates the wheel's rotation and reports each frame and the end to the
 * RotateListener. currentRotation and lastIndex carry the wheel's position from one spin to the
 * next, so each spin starts where the last one ended.
 */
package com.to.withdraw.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import sdk.lib.common.model.PrizeItem;
import app.util.ApiConstants;

import com.to.tosdk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 抽奖转盘
 */
public class TurnTableView extends FrameLayout {
	ViewGroup sector1;
	ViewGroup sector2;
	ViewGroup sector3;
	ViewGroup sector4;
	ViewGroup sector5;
	ViewGroup sector6;
	View wheel;
	ImageView pointer;

	/**
	 * Sector layouts in order 1 to 6. List index i is the prize index i used by setPrizeConfig and
	 * spinToPrize.
	 */
	private List<ViewGroup> sectors = new ArrayList<>();

	private ObjectAnimator rotationAnimator;

	// 每分一个扇区所耗费的时间
	private int varTime;
	// 最小转动圈数
	private int minTimes = 5;

	// 每个扇区的角度时60°
	private float sectorAngle = 60f;
	// 转盘当前角度
	private float currentRotation = 0f;
	// 上一次抽奖获得的奖品下标
	private int lastIndex;

	private RotateListener rotateListener;


	public TurnTableView(Context context) {
		this(context, null);
	}

	public TurnTableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TurnTableView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initViews(context, attrs);
	}

	private void initViews(Context context, AttributeSet attrs) {
		View view = LayoutInflater.from(context).inflate(R.layout.to_layout_turntable, this);
		if (attrs != null) {
			TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TurnTableView);
			varTime = array.getInteger(R.styleable.TurnTableView_vartime, 120);
			minTimes = array.getInteger(R.styleable.TurnTableView_minTimes, 3);
			array.recycle();
		}

		wheel = view.findViewById(R.id.cl_turntable);
		ImageView turntable_bg = view.findViewById(R.id.turntable_bg);
		pointer = findViewById(R.id.iv_turntable);
		sector1 = findViewById(R.id.ll_sector_1);
		sector2 = findViewById(R.id.ll_sector_2);
		sector3 = findViewById(R.id.ll_sector_3);
		sector4 = findViewById(R.id.ll_sector_4);
		sector5 = findViewById(R.id.ll_sector_5);
		sector6 = findViewById(R.id.ll_sector_6);

		sectors.add(sector1);
		sectors.add(sector2);
		sectors.add(sector3);
		sectors.add(sector4);
		sectors.add(sector5);
		sectors.add(sector6);

		// Posted so the widths and the pointer's height are known; before layout they are 0.
		// Sector index+1 ends up at −60·index degrees, the opposite of the wheel angle a spin to
		// that index leaves behind.
		pointer.post(new Runnable() {
			@Override
			public void run() {
				sector1.setPivotX(sector1.getWidth() / 2f);
				sector1.setPivotY(pointer.getHeight() / 2f);
				sector1.setRotation(0);

				sector2.setPivotX(sector2.getWidth() / 2f);
				sector2.setPivotY(pointer.getHeight() / 2f);
				sector2.setRotation(-60f);

				sector3.setPivotX(sector3.getWidth() / 2f);
				sector3.setPivotY(pointer.getHeight() / 2f);
				sector3.setRotation(-120f);

				sector4.setPivotX(sector4.getWidth() / 2f);
				sector4.setPivotY(pointer.getHeight() / 2f);
				sector4.setRotation(-180f);

				sector5.setPivotX(sector5.getWidth() / 2f);
				sector5.setPivotY(pointer.getHeight() / 2f);
				sector5.setRotation(-240f);

				sector6.setPivotX(sector6.getWidth() / 2f);
				sector6.setPivotY(pointer.getHeight() / 2f);
				sector6.setRotation(-300f);
			}
		});
	}


	/**
	 * 转动转盘到指定的扇区中
	 *
	 * @param index 扇区下标
	 */
	public void spinToPrize(final int index) {
		// Adds whole turns, moves from the last prize's sector to the new one, and continues from
		// currentRotation, so currentRotation mod 360 always equals lastIndex × 60. With minTimes
		// 3, a first spin to index 2 gives 1080 + 120 = 1200. A later spin to 5 gives 1080 + 300 +
		// 1200 − 120 = 2460.
		float rotations = (int) (minTimes * 360 + index * sectorAngle + currentRotation - (lastIndex == 0 ? 0 : lastIndex * sectorAngle));

		// Sectors covered: for the second spin above, 1260 / 60 = 21, so with varTime 120 it lasts
		// 2520 ms.
		int varCount = (int) ((rotations - currentRotation) / sectorAngle);

		rotationAnimator = ObjectAnimator.ofFloat(wheel, "rotation", currentRotation, rotations);
		// Stored before the animation runs, so a later call starts from this target even if this
		// spin is still going.
		currentRotation = rotations;
		lastIndex = index;
		rotationAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
		rotationAnimator.setDuration(varCount * varTime);
		rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				if (rotateListener != null) {
					rotateListener.onRotationUpdate(animation);
				}
			}
		});

		rotationAnimator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				if (rotateListener != null) {
					rotateListener.onRotationEnd(index, "");
				}
			}
		});
		rotationAnimator.start();
	}


	/**
	 * 转盘是否正在旋转
	 *
	 * @return true - 当前正在旋转，false - 当前没有进行旋转动画
	 */
	public boolean isSpinning() {
		return rotationAnimator != null && rotationAnimator.isRunning();
	}

	/**
	 * 设置最小转动圈数
	 */
	public void setMinTimes(int times) {
		this.minTimes = times;
	}

	/**
	 * 配置抽奖奖品
	 */
	public void setPrizeConfig(List<PrizeItem> prizes) {
		// A list that is null or not exactly six items is ignored, and the sectors keep their
		// current content.
		if (prizes != null && prizes.size() == 6) {
			for (int i = 0; i < prizes.size(); i++) {
				PrizeItem prizeItem = prizes.get(i);
				ViewGroup prizeLayout = sectors.get(i);
				ImageView ivPrize = prizeLayout.findViewById(R.id.iv_sector);
				TextView tvPrizeName = prizeLayout.findViewById(R.id.tv_name);
				TextView tvPrizeCount = prizeLayout.findViewById(R.id.tv_amount);
				ApiConstants ac = new ApiConstants();
				ac.loadImage(ivPrize, prizeItem.getIcon());
				// Type 2 items show only the name: the icon is still loaded but hidden, and the
				// amount is hidden. Other types show the icon, the name, and "x" followed by the
				// amount.
				if (prizeItem.getType() == 2) {
					tvPrizeName.setText(prizeItem.getName());
					ivPrize.setVisibility(INVISIBLE);
					tvPrizeCount.setVisibility(INVISIBLE);
				} else {
					tvPrizeName.setText(prizeItem.getName());
					ivPrize.setVisibility(VISIBLE);
					tvPrizeCount.setVisibility(VISIBLE);
					tvPrizeCount.setText("x" + prizeItem.getAmount());
				}
			}
		}
	}

	public void setRotateListener(RotateListener rotateListener) {
		this.rotateListener = rotateListener;
	}

	/**
	 * 配置转盘动画，每个扇区的时间
	 *
	 * @param varTime 每个扇区的时间
	 */
	public void setVarTime(int varTime) {
		this.varTime = varTime;
	}

}
