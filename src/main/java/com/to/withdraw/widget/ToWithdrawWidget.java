/*
 * Home-screen widget provider that passes widget add, remove and update events to WidgetManager
 * and opens the app when the widget is tapped. updateWidget turns a WidgetInfo coin count into a
 * percent, a progress bar, tip text, a total-count line and an action label. It writes each piece
 * to every placed instance of this widget with a partial update. The tap works through a broadcast
 * back to this same provider: updateWidget attaches a PendingIntent carrying WIDGET_CLICK_ACTION
 * to the root view, and onReceive matches that action.
 */
package com.to.withdraw.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.RemoteViews;

import app.util.Logger;
import sdk.lib.common.util.NumberUtils;
import tosdk.core.WidgetInfo;
import tosdk.core.WithdrawSdk;
import withdraw.widget.WidgetManager;

import com.to.tosdk.R;

public class ToWithdrawWidget extends AppWidgetProvider {

	/**
	 * Action set on the tap broadcast and matched in onReceive; both must use this same string.
	 */
	private static final String WIDGET_CLICK_ACTION = "app_widget_click_event";

	@Override
	public void onEnabled(Context context) {
		WidgetManager.getInstance().onWidgetAdded();
		Logger.info("ToWithdrawManager", "提现widget添加成功");
	}

	@Override
	public void onDisabled(Context context) {
		Logger.info("ToWithdrawManager", "提现widget被移除");
		WidgetManager.getInstance().onWidgetRemoved();
	}

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		// Draws nothing here; the widget's views are written only through updateWidget.
		WidgetManager.getInstance().fetchWithdrawInfo();
		Logger.info("ToWithdrawManager", "提现widget更新");
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The base call dispatches the standard widget broadcasts to onEnabled, onDisabled and
		// onUpdate. The click check runs after it.
		super.onReceive(context, intent);
		String action = intent.getAction();
		if (WIDGET_CLICK_ACTION.equals(action)
		) {
			Logger.info("ToWithdrawManager", "提现widget被点击");
			WidgetManager.getInstance().launchApp(context,intent);
		}
	}

	private static PendingIntent createActionIntent(Context context, String action
	) {
		Intent intent = new Intent(context, ToWithdrawWidget.class);
		intent.setAction(action);
		// Request code 0 and only the immutable flag (required from Android 12) are used, so
		// repeated calls with the same action return the existing matching PendingIntent.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	private static void updateProgressBar(Context context, int progress, int viewId
	) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
		// Each helper builds its own RemoteViews holding a single change and sends it to all
		// widget ids of this provider, so earlier partial updates stay in place.
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
		// The maximum is 100, so the percent from updateWidget maps onto the bar directly. The
		// false argument makes it a determinate bar.
		views.setProgressBar(viewId, 100, progress, false
		);
		manager.partiallyUpdateAppWidget(appWidgetIds, views);
	}

	public static void updateWidget(Context context, WidgetInfo widget
	) {
		// A reply without a target gives no progress to show.
		if (widget == null || widget.targetCoin <= 0) {
			return;
		}
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		// This is an integer percent: 350 of 1000 coins gives 35; more coins than the target give a
		// value over 100.
		int progress = widget.currentCoin * 100 / widget.targetCoin;
		updateProgressBar(context, progress, R.id.progress_bar);
		CharSequence tip;
		// At 100 percent or more, the tip only names the target converted by coinRate. Below that,
		// the tip also gives the coins still needed, for example 1000 − 350 = 650, followed by the
		// coin text.
		if (progress >= 100) {
			tip = Html.fromHtml(context.getString(R.string.to_withdraw_widget_tips2, String.valueOf(widget.targetCoin / WithdrawSdk.coinRate)
			));
		} else {
			int amount = widget.targetCoin - widget.currentCoin;
			tip = Html.fromHtml(context.getString(R.string.to_withdraw_widget_tips, String.valueOf(widget.targetCoin / WithdrawSdk.coinRate
			), amount + WithdrawSdk.getCoinText()));
		}
		updateText(context, tip, R.id.tv_tips);
		String count = context.getString(R.string.to_withdraw_total_count, NumberUtils.format(widget.totalWithdrawCount));
		updateText(context, Html.fromHtml(count
		), R.id.tv_count);
		// The label switches between withdraw and earn at the same 100 percent threshold as the
		// tip.
		updateText(context, progress >= 100
			? "去提现"
			: "去赚钱", R.id.tv_action);
		// The click intent is set in its own partial update, so it is attached again on every call
		// that gets past the early return.
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
		views.setOnClickPendingIntent(R.id.rl_root, createActionIntent(context, WIDGET_CLICK_ACTION
		));
		manager.partiallyUpdateAppWidget(appWidgetIds, views);
	}

	private static void updateText(Context context, CharSequence tip, int viewId
	) {
		AppWidgetManager manager = AppWidgetManager.getInstance(context);
		ComponentName componentName = new ComponentName(context, ToWithdrawWidget.class);
		int[] appWidgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.to_withdraw_widget);
		views.setTextViewText(viewId, tip
		);
		manager.partiallyUpdateAppWidget(appWidgetIds, views);
	}

}
