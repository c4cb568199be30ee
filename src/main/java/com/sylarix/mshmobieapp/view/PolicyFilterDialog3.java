/*
 * Builds a filter dialog that slides up from the bottom of the screen, for either policies (mode
 * 0) or orders (any other mode). It offers toggle chips for states and policy types, min/max text
 * fields for premium and coverage, a start/end date pair chosen through a pickerview time picker,
 * and, in policy mode only, a row of end-date-type chips where at most one can be active. All
 * selections live in Builder fields: build() resets them, the view listeners change them, and the
 * confirm handler reads them. On confirm the handler validates the ranges, dismisses the dialog,
 * and encodes the chips as comma-separated code strings. It puts them with the raw field texts
 * into a map, sets the map as the clicked view's tag and hands that view to the confirm listener.
 * build() reads mode and cancelable while wiring the views, so set them before building.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.sylarix.mshmobieapp.utils.ToastUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A Dialog subclass that only forwards context and theme to the superclass; the layout, listeners
 * and selection state all come from Builder.
 */
public class PolicyFilterDialog3 extends Dialog {

	public PolicyFilterDialog3(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Selection state is held in Builder fields, not in the dialog, so every dialog built from one
	 * Builder reads and writes the same fields, and each build() resets them.
	 */
	public static class Builder {

		/**
		 * Receives the confirm button view, with the filter map as its tag, once validation
		 * passes; when it is null, the confirm button only dismisses the dialog and no validation
		 * or map building happens.
		 */
		private View.OnClickListener confirmListener;

		/********************* 生效日期 *************************/
		private Calendar startCalendar, endCalendar = null;
		// 选中的开始时间
		private String startDateText = "";
		// 选中的结束时间
		private String endDateText = "";
		// 0:保单 其他:订单
		private int mode = 0;
		/********************* 生效日期 *************************/

		/********************* 配置 *************************/
		private boolean cancelable = true;
		/********************* 配置 *************************/

		private Context context;

		/**
		 * The context is kept for inflating the layout, resolving colours and drawables, and
		 * building the date picker.
		 */
		public Builder(Context context) {
			this.context = context;
		}
		
		/********************* 保单状态 *************************/
		// 用于标记选中/取消 状态1~状态5
		private boolean state1Selected = false;
		/**
		 * Each state flag mirrors one chip's highlight. In mode 0, flags 1 to 5 become codes 0 to
		 * 4 on confirm. In other modes, flags 1 to 4 become codes 1 to 4 and flag 5 is not read.
		 */
		private boolean state2Selected = false;
		private boolean state3Selected = false;
		private boolean state4Selected = false;
		private boolean state5Selected = false;
		/********************* 保费 *************************/
		// 用于标记价格倒挂时清空哪个输入框
		private boolean premiumMinCleared = false;
		/**
		 * Set only by the premium focus listeners. When confirm finds min greater than max, a true
		 * premiumMinCleared empties the max field and a true premiumMaxCleared empties the min
		 * field. If neither is true, both fields are kept.
		 */
		private boolean premiumMaxCleared = false;
		/********************* 保额 *************************/
		// 用于标记保额倒挂时清空哪个输入框
		private boolean coverageMinCleared = false;
		/**
		 * Same scheme as the premium flags, applied to the coverage min/max fields.
		 */
		private boolean coverageMaxCleared = false;
		/********************* 生效日期 *************************/
		// 选中的结束日期类型
		private String overDateType = "";
		/**
		 * The three end-date-type flags act like radio buttons with deselect: at most one is true,
		 * and overDateType holds the matching "1", "2" or "3", or "" when none is selected.
		 */
		private boolean overDate1Selected = false;
		private boolean overDate2Selected = false;
		private boolean overDate3Selected = false;
		/********************* 保费种类*************************/
		// 用于标记选中/取消 保单种类1~3
		private boolean policyType1Selected = false;
		/**
		 * Policy type flags 1 to 3 become codes 1 to 3 in the policyType value on confirm.
		 */
		private boolean policyType2Selected = false;
		private boolean policyType3Selected = false;
		/********************* UI *************************/

		private void showDatePicker(final int period, final TextView tvShow, final ImageView ivShow) {
			// The picker opens on today unless a date was already stored for this period. The
			// allowed range is computed below so that the start date can never be after the end
			// date.
			Calendar selectedDate = Calendar.getInstance();
			final Calendar startDate = Calendar.getInstance();
			final Calendar endDate = Calendar.getInstance();

			// Period 1 is the start date. Calendar months are zero-based, so set(1990, 0, 1) is
			// the first day of 1990 and set(2099, 11, 31) is the last day of 2099. The upper bound
			// becomes the chosen end date when there is one.
			if (period == 1) {
				// 开始日期
				// 开始日期只能在1990后任选,不能大于结束日期
				startDate.set(1990, 0, 1);
				if (endCalendar == null) {
					endDate.set(2099, 11, 31);
				} else {
					// Only year, month and day are copied into the fresh Calendar, so the stored
					// endCalendar object itself is never handed to the picker as a bound.
					endDate.set(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH),
							endCalendar.get(Calendar.DATE));
				}
				if (startCalendar != null) {
					// Reuses the stored Calendar so that reopening the picker shows the previous
					// choice.
					selectedDate = startCalendar;
				}
			} else if (period == 2) {
				// 结束日期
				if (startCalendar == null) {
					startDate.set(1990, 0, 1);
				} else {
					// 结束日期不能小于开始日期
					startDate.set(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH),
							startCalendar.get(Calendar.DATE));
				}
				endDate.set(2099, 11, 31);
				if (endCalendar != null) {
					selectedDate = endCalendar;
				}
			}

			// 时间选择器

			com.bigkoo.pickerview.builder.TimePickerBuilder sendBackUpDataTimePickerBuilder = new com.bigkoo.pickerview.builder.TimePickerBuilder(context,
					new OnTimeSelectListener() {
						@Override
						public void onTimeSelect(Date date, View v) {
							// Formats the picked date as year-MM-dd. MONTH is zero-based, hence
							// the +1. For example, MONTH 2 and day 5 give the month and day parts
							// "03" and "05".
							Calendar currCalendar = Calendar.getInstance();
							currCalendar.setTime(date);
							String currText = currCalendar.get(Calendar.YEAR) + "-"
									+ padTwoDigits(currCalendar.get(Calendar.MONTH) + 1) + "-"
									+ padTwoDigits(currCalendar.get(Calendar.DAY_OF_MONTH));
							tvShow.setText(currText);
							ivShow.setImageResource(R.drawable.charge_arrow_down);
							// 保存选中日期
							if (period == 1) {
								startCalendar = currCalendar;
								startDateText = currText;
							} else if (period == 2) {
								endCalendar = currCalendar;
								endDateText = currText;
							}
							// 选中后改变字体颜色
							tvShow.setTextColor(context.getResources().getColor(R.color.ff333333));
						}
					});

			// Cancelling only turns the arrow back down; a previously stored date and its text
			// stay as they were.
			sendBackUpDataTimePickerBuilder.addOnCancelClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ivShow.setImageResource(R.drawable.charge_arrow_down);
				}
			});
			// The six flags select the year, month, day, hour, minute and second wheels, so only
			// the date wheels are shown.
			sendBackUpDataTimePickerBuilder.setType(new boolean[] { true, true, true, false, false, false });
			sendBackUpDataTimePickerBuilder.setCancelText("取消");
			sendBackUpDataTimePickerBuilder.setSubmitText("确定");
			sendBackUpDataTimePickerBuilder.setContentTextSize(21);
			sendBackUpDataTimePickerBuilder.setTitleSize(16);
			sendBackUpDataTimePickerBuilder.setOutSideCancelable(false);
			sendBackUpDataTimePickerBuilder.isCyclic(false);
			sendBackUpDataTimePickerBuilder.setSubmitColor(context.getResources().getColor(R.color.fffd4f06));
			sendBackUpDataTimePickerBuilder.setCancelColor(context.getResources().getColor(R.color.ff8f9195));
			sendBackUpDataTimePickerBuilder.setTitleBgColor(context.getResources().getColor(R.color.white));
			sendBackUpDataTimePickerBuilder.setBgColor(0xFFFFFFFF);
			sendBackUpDataTimePickerBuilder.setDate(selectedDate);
			// Limits the wheels to the range computed above, so a start after the end, or an end
			// before the start, cannot be picked.
			sendBackUpDataTimePickerBuilder.setRangDate(startDate, endDate);
			sendBackUpDataTimePickerBuilder.setLabel("年", "月", "日", null, null, null);
			sendBackUpDataTimePickerBuilder.isCenterLabel(false);
			sendBackUpDataTimePickerBuilder.isDialog(true);
			sendBackUpDataTimePickerBuilder.setLineSpacingMultiplier(1.7f);
			com.bigkoo.pickerview.view.BasePickerView sendBackUpDataTimePicker = sendBackUpDataTimePickerBuilder.build();

			// Makes the picker content full width and anchored to the bottom edge of its
			// container.
			FrameLayout.LayoutParams sendBackUpDataPickerParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
			sendBackUpDataPickerParams.leftMargin = 0;
			sendBackUpDataPickerParams.rightMargin = 0;
			sendBackUpDataTimePicker.getDialogContainerLayout().setLayoutParams(sendBackUpDataPickerParams);
			// 设置布局时间弹出框两边与屏幕两边距离
			LinearLayout timepickerLayout = (LinearLayout) sendBackUpDataTimePicker.getDialogContainerLayout().findViewById(R.id.timepicker);
			// The padding values are raw pixels, not density-independent units, and keep the
			// wheels away from the screen edges.
			timepickerLayout.setPadding(100, 30, 100, 100);
			// 设置显示位置;
			sendBackUpDataTimePicker.getDialog().getWindow().setGravity(Gravity.BOTTOM);
			// 设置弹出动画
			sendBackUpDataTimePicker.getDialog().getWindow().setWindowAnimations(R.style.Animation_Bottom_out);
			// The arrow is flipped up when the picker opens; the select and cancel handlers flip
			// it back down.
			if (!sendBackUpDataTimePicker.isShowing()) {
				ivShow.setImageResource(R.drawable.charge_arrow_up);
				sendBackUpDataTimePicker.show();
			}
		}

		/**
		 * Left-pads one-digit values with a zero: 7 gives "07", and 12 gives "12" unchanged.
		 */
		private String padTwoDigits(int number) {
			if (number < 10) {
				return "0" + number;
			} else {
				return number + "";
			}
		}

		/**
		 * Same as build(); each call creates a new dialog.
		 */
		public PolicyFilterDialog3 create() {
			return build();
		}

		public PolicyFilterDialog3 build() {

			// Each call makes a new dialog with the CommonDialog theme. The final local is
			// captured by the confirm handler so that it can dismiss this dialog.
			final PolicyFilterDialog3 dialog = new PolicyFilterDialog3(context, R.style.CommonDialog);

			// Configures the window as a full-width sheet that wraps its content height, sits at
			// the bottom and uses the bottom animation. The zero decor padding lets the content
			// reach both screen edges.
			Window window = dialog.getWindow();
			window.setWindowAnimations(R.style.Animation_Bottom_out);
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			window.setAttributes(lp);
			window.setGravity(Gravity.BOTTOM);

			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with no parent; the result becomes the dialog's content at the end of
			// build().
			View layout = inflater.inflate(R.layout.dialog_cus_family_policy_filter, null);

			// Hands the layout's watermark view to the shared WaterMarkHelper instance.
			WaterMarkHelper.INSTANCE.applyMarkText((WaterMarkView) layout.findViewById(R.id.layout_mark));

			/********************* 保单状态 *************************/
			// 标记选中的状态
			state1Selected = false;
			state2Selected = false;
			state3Selected = false;
			state4Selected = false;
			state5Selected = false;

			// The state flags were reset just above, so a newly built dialog starts with no state
			// selected even if an earlier dialog from this Builder had some.
			final TextView state1View = (TextView) layout.findViewById(R.id.tv_state_1);
			final TextView state2View = (TextView) layout.findViewById(R.id.tv_state_2);
			final TextView state3View = (TextView) layout.findViewById(R.id.tv_state_3);
			final TextView state4View = (TextView) layout.findViewById(R.id.tv_state_4);
			final TextView state5View = (TextView) layout.findViewById(R.id.tv_state_5);

			// 根据 mode 设置文本值
			if (mode == 0) {
				state1View.setText("有效");
				state2View.setText("失效");
				state3View.setText("终止");
				state4View.setText("垫交有效");
				state5View.setText("待生效");
			} else {
				state1View.setText("理赔中");
				state2View.setText("保全中");
				state3View.setText("续期收费");
				state4View.setText("投保中");
			}

			// Each state chip flips its flag and switches its background and text colour together.
			// The confirm handler reads only the flag, so the look and the flag must always change
			// as a pair.
			state1View.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (state1Selected) {
						state1Selected = false;
						state1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						state1View.setTextColor(context.getResources().getColor(R.color.ff999999));

					} else {
						state1Selected = true;
						state1View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						state1View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			state2View.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (state2Selected) {
						state2Selected = false;
						state2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						state2View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						state2Selected = true;
						state2View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						state2View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			state3View.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (state3Selected) {
						state3Selected = false;
						state3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						state3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						state3Selected = true;
						state3View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						state3View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			state4View.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (state4Selected) {
						state4Selected = false;
						state4View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						state4View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						state4Selected = true;
						state4View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						state4View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			state5View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (state5Selected) {
						state5Selected = false;
						state5View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						state5View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						state5Selected = true;
						state5View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						state5View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			/********************* 保单状态 *************************/

			/********************* 保费 *************************/
			premiumMinCleared = false;
			premiumMaxCleared = false;

			final EditText premiumMinEdit = (EditText) layout.findViewById(R.id.et_premium_min);
			final EditText premiumMaxEdit = (EditText) layout.findViewById(R.id.et_premium_max);

			// Decides which premium field to empty if the pair ends up inverted. Leaving min with
			// text in it while max is empty marks min as the kept side, so a later inverted pair
			// empties max. Entering min while max already has text marks max as the kept side. For
			// example, max holds 100, the user focuses min and types 500, and confirm finds 500 >
			// 100 and empties min.
			premiumMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// 焦点从此处变出去
						// 不能只填写最低价，一定要有最高价
						String premiumMinText = premiumMinEdit.getText().toString();
						String premiumMaxText = premiumMaxEdit.getText().toString();
						if (!TextUtils.isEmpty(premiumMinText) && TextUtils.isEmpty(premiumMaxText)) {
							premiumMinCleared = true;
							premiumMaxCleared = false;
						}
					} else {
						// 焦点移到此处
						String premiumMaxText = premiumMaxEdit.getText().toString();
						if (!TextUtils.isEmpty(premiumMaxText)) {
							premiumMaxCleared = true;
							premiumMinCleared = false;
						}
					}
				}
			});

			// Mirror of the min listener. Leaving max while min is empty marks max as the kept
			// side; entering max while min has text marks min as the kept side, so an inverted
			// pair empties the max field the user just edited.
			premiumMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// 焦点从此处变出去
						// 不能只填写最高价，一定要有最低价
						String premiumMaxText = premiumMaxEdit.getText().toString();
						String premiumMinText = premiumMinEdit.getText().toString();
						if (!TextUtils.isEmpty(premiumMaxText) && TextUtils.isEmpty(premiumMinText)) {
							premiumMaxCleared = true;
							premiumMinCleared = false;
						}
					} else {
						// 焦点移到此处
						String premiumMinText = premiumMinEdit.getText().toString();
						if (!TextUtils.isEmpty(premiumMinText)) {
							premiumMinCleared = true;
							premiumMaxCleared = false;
						}
					}
				}
			});
			/********************* 保费 *************************/

			/********************* 保额 *************************/
			coverageMinCleared = false;
			coverageMaxCleared = false;

			final EditText coverageMinEdit = (EditText) layout.findViewById(R.id.et_coverage_min);
			final EditText coverageMaxEdit = (EditText) layout.findViewById(R.id.et_coverage_max);

			// Coverage uses the same focus-based scheme as premium to choose which field an
			// inverted pair empties.
			coverageMinEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// 焦点从此处变出去
						// 不能只填写最低价，一定要有最高价
						String coverageMinText = coverageMinEdit.getText().toString();
						String coverageMaxText = coverageMaxEdit.getText().toString();
						if (!TextUtils.isEmpty(coverageMinText) && TextUtils.isEmpty(coverageMaxText)) {
							coverageMinCleared = true;
							coverageMaxCleared = false;
						}
					} else {
						// 焦点移到此处
						String coverageMaxText = coverageMaxEdit.getText().toString();
						if (!TextUtils.isEmpty(coverageMaxText)) {
							coverageMaxCleared = true;
							coverageMinCleared = false;
						}
					}
				}
			});

			coverageMaxEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!hasFocus) {
						// 焦点从此处变出去
						// 不能只填写最高价，一定要有最低价
						String coverageMaxText = coverageMaxEdit.getText().toString();
						String coverageMinText = coverageMinEdit.getText().toString();
						if (!TextUtils.isEmpty(coverageMaxText) && TextUtils.isEmpty(coverageMinText)) {
							coverageMaxCleared = true;
							coverageMinCleared = false;
						}
					} else {
						// 焦点移到此处
						String coverageMinText = coverageMinEdit.getText().toString();
						if (!TextUtils.isEmpty(coverageMinText)) {
							coverageMinCleared = true;
							coverageMaxCleared = false;
						}
					}
				}
			});
			/********************* 保额 *************************/

			/********************* 生效日期 *************************/

			final TextView effectLabel = (TextView) layout.findViewById(R.id.tv_effect_label);
			final LinearLayout startDateLayout = (LinearLayout) layout.findViewById(R.id.layout_start_date);
			final LinearLayout endDateLayout = (LinearLayout) layout.findViewById(R.id.layout_end_date);
			final TextView startDateView = (TextView) layout.findViewById(R.id.tv_start_date);
			final TextView endDateView = (TextView) layout.findViewById(R.id.tv_end_date);
			final ImageView startDateIconView = (ImageView) layout.findViewById(R.id.iv_start_date);
			final ImageView endDateIconView = (ImageView) layout.findViewById(R.id.iv_end_date);

			// Shows grey placeholders and down arrows until a date is picked; the picker's select
			// handler changes the text to the date and its colour to dark.
			startDateView.setText("开始日期");
			endDateView.setText("结束日期");

			startDateView.setTextColor(context.getResources().getColor(R.color.ff898686));
			endDateView.setTextColor(context.getResources().getColor(R.color.ff898686));

			startDateIconView.setImageResource(R.drawable.charge_arrow_down);
			endDateIconView.setImageResource(R.drawable.charge_arrow_down);

			// Clearing the stored calendars means both pickers start with the default range and
			// open on today.
			startCalendar = null;
			endCalendar = null;
			startDateText = "";
			endDateText = "";

			// Each row opens the picker for its own period; the selected date is written back to
			// that row's text view and arrow.
			startDateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDatePicker(1, startDateView, startDateIconView);
				}
			});
			endDateLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showDatePicker(2, endDateView, endDateIconView);
				}
			});
			/********************* 生效日期 *************************/

			/********************* 结束日期类型 *************************/

			final LinearLayout overDateTypeLayout = (LinearLayout) layout.findViewById(R.id.layout_end_date_type);
			final TextView overDate1View = (TextView) layout.findViewById(R.id.tv_over_date_1);
			final TextView overDate2View = (TextView) layout.findViewById(R.id.tv_over_date_2);
			final TextView overDate3View = (TextView) layout.findViewById(R.id.tv_over_date_3);

			// Only policy mode shows the end-date-type row and attaches handlers to its chips.
			// Other modes hide the row and relabel the effective-date heading.
			if (mode == 0) {
				// 保单状态
				effectLabel.setText("生效日");

				overDateTypeLayout.setVisibility(View.VISIBLE);

				// 标记选中的结束日期类型
				overDateType = "";
				overDate1Selected = false;
				overDate2Selected = false;
				overDate3Selected = false;
				// Tapping chip 1 toggles it and always clears chips 2 and 3, keeping at most one
				// type active. For example, with chip 2 active, a tap on chip 1 sets overDateType
				// to "1" and clears chip 2. A second tap on chip 1 sets it back to "".
				overDate1View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (overDate1Selected) {
							overDateType = "";
							overDate1Selected = false;
							overDate1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
							overDate1View.setTextColor(context.getResources().getColor(R.color.ff999999));
						} else {
							overDateType = "1";
							overDate1Selected = true;
							overDate1View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
							overDate1View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
						}
						overDate2Selected = false;
						overDate2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate2View.setTextColor(context.getResources().getColor(R.color.ff999999));
						overDate3Selected = false;
						overDate3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					}
				});
				// Same radio-with-deselect rule for chip 2, which clears chips 1 and 3.
				overDate2View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (overDate2Selected) {
							overDateType = "";
							overDate2Selected = false;
							overDate2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
							overDate2View.setTextColor(context.getResources().getColor(R.color.ff999999));
						} else {
							overDateType = "2";
							overDate2Selected = true;
							overDate2View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
							overDate2View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
						}
						overDate1Selected = false;
						overDate1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate1View.setTextColor(context.getResources().getColor(R.color.ff999999));
						overDate3Selected = false;
						overDate3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					}
				});
				// Same rule for chip 3, which clears chips 1 and 2.
				overDate3View.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (overDate3Selected) {
							overDateType = "";
							overDate3Selected = false;
							overDate3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
							overDate3View.setTextColor(context.getResources().getColor(R.color.ff999999));
						} else {
							overDateType = "3";
							overDate3Selected = true;
							overDate3View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
							overDate3View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
						}
						overDate1Selected = false;
						overDate1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate1View.setTextColor(context.getResources().getColor(R.color.ff999999));
						overDate2Selected = false;
						overDate2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate2View.setTextColor(context.getResources().getColor(R.color.ff999999));
					}
				});
			} else {
				// 订单
				effectLabel.setText("生效日/申请日");
				overDateTypeLayout.setVisibility(View.GONE);
			}
			/********************* 结束日期类型 *************************/

			/********************* 保费种类 *************************/
			policyType1Selected = false;
			policyType2Selected = false;
			policyType3Selected = false;
			// Policy type chips are plain independent toggles, so any combination, including none,
			// can be selected.
			final TextView policyType1View = (TextView) layout.findViewById(R.id.tv_policy_type_one);
			final TextView policyType2View = (TextView) layout.findViewById(R.id.tv_policy_type_two);
			final TextView policyType3View = (TextView) layout.findViewById(R.id.tv_policy_type_three);
			policyType1View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (policyType1Selected) {
						policyType1Selected = false;
						policyType1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						policyType1View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						policyType1Selected = true;
						policyType1View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						policyType1View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			policyType2View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (policyType2Selected) {
						policyType2Selected = false;
						policyType2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						policyType2View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						policyType2Selected = true;
						policyType2View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						policyType2View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			policyType3View.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (policyType3Selected) {
						policyType3Selected = false;
						policyType3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						policyType3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					} else {
						policyType3Selected = true;
						policyType3View.setBackgroundResource(R.drawable.shape_textview_order_state_selected);
						policyType3View.setTextColor(context.getResources().getColor(R.color.fffd4f06));
					}
				}
			});
			/********************* 保费种类 *************************/

			TextView filterResetBtn = (TextView) layout.findViewById(R.id.tv_cus_filter_reset);
			// Reset returns every flag, field, date and chip to its initial look without
			// dismissing the dialog or calling the confirm listener.
			filterResetBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					/********************* 保单状态 *************************/
					// 标记选中的状态
					state1Selected = false;
					state2Selected = false;
					state3Selected = false;
					state4Selected = false;
					state5Selected = false;
					state1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					state1View.setTextColor(context.getResources().getColor(R.color.ff999999));
					state2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					state2View.setTextColor(context.getResources().getColor(R.color.ff999999));
					state3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					state3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					state4View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					state4View.setTextColor(context.getResources().getColor(R.color.ff999999));
					state5View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					state5View.setTextColor(context.getResources().getColor(R.color.ff999999));
					/********************* 保单状态 *************************/

					/********************* 保费 *************************/
					premiumMinCleared = false;
					premiumMaxCleared = false;
					// Emptying the fields together with both premium flags means no stale side is
					// kept for a later inverted-pair check.
					premiumMinEdit.setText("");
					premiumMaxEdit.setText("");
					/********************* 保费 *************************/

					/********************* 保额 *************************/
					coverageMinCleared = false;
					coverageMaxCleared = false;
					coverageMinEdit.setText("");
					coverageMaxEdit.setText("");
					/********************* 保额 *************************/

					/********************* 生效日期 *************************/
					startDateView.setText("开始日期");
					endDateView.setText("结束日期");
					startDateView.setTextColor(context.getResources().getColor(R.color.ff898686));
					endDateView.setTextColor(context.getResources().getColor(R.color.ff898686));
					startDateIconView.setImageResource(R.drawable.charge_arrow_down);
					endDateIconView.setImageResource(R.drawable.charge_arrow_down);
					// Nulling the calendars also removes the range limits that one picked date
					// puts on the other picker.
					startCalendar = null;
					endCalendar = null;
					startDateText = "";
					endDateText = "";
					/********************* 生效日期 *************************/

					/********************* 结束日期类型 *************************/

					if (mode == 0) {
						// 标记选中的结束日期类型
						overDateType = "";
						overDate1Selected = false;
						overDate2Selected = false;
						overDate3Selected = false;
						overDate1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate1View.setTextColor(context.getResources().getColor(R.color.ff999999));
						overDate2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate2View.setTextColor(context.getResources().getColor(R.color.ff999999));
						overDate3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
						overDate3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					}

					/********************* 结束日期类型 *************************/

					/********************* 保费种类 *************************/
					policyType1Selected = false;
					policyType2Selected = false;
					policyType3Selected = false;
					policyType1View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					policyType1View.setTextColor(context.getResources().getColor(R.color.ff999999));
					policyType2View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					policyType2View.setTextColor(context.getResources().getColor(R.color.ff999999));
					policyType3View.setBackgroundResource(R.drawable.shape_textview_order_state_unselected);
					policyType3View.setTextColor(context.getResources().getColor(R.color.ff999999));
					/********************* 保费种类 *************************/
				}
			});

			TextView filterConfirmBtn = (TextView) layout.findViewById(R.id.tv_cus_filter_confirm);
			// Confirm validates, encodes and delivers the filter; any failed check shows a warning
			// toast and returns with the dialog still open.
			filterConfirmBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (confirmListener != null) {
						// 根据选中的状态生成最终的状态参数,最初始的状态
						String premiumMinText = premiumMinEdit.getText().toString();
						String premiumMaxText = premiumMaxEdit.getText().toString();
						// Checks run in a fixed order: premium pair, coverage pair, then dates. A
						// min/max pair must be fully filled or fully empty before the two values
						// are compared.
						if (TextUtils.isEmpty(premiumMinText) && !TextUtils.isEmpty(premiumMaxText)) {
							ToastUtils.showWarnToast("保费区间最低价不能为空", 0);
							return;
						}
						if (!TextUtils.isEmpty(premiumMinText) && TextUtils.isEmpty(premiumMaxText)) {
							ToastUtils.showWarnToast("保费区间最高价不能为空", 0);
							return;
						}
						// 最低价小于最高价
						if (!TextUtils.isEmpty(premiumMinText) && !TextUtils.isEmpty(premiumMaxText)
								&& Integer.valueOf(premiumMinText) > Integer.valueOf(premiumMaxText)) {
							// Only one side is emptied, chosen by the focus flags. If neither flag
							// was set, both values stay and only the toast is shown.
							if (premiumMinCleared) {
								premiumMaxEdit.setText("");
							} else if (premiumMaxCleared) {
								premiumMinEdit.setText("");
							}
							ToastUtils.showWarnToast("保费区间最高价不能低于最低价", 0);
							return;
						}

						String coverageMinText = coverageMinEdit.getText().toString();
						String coverageMaxText = coverageMaxEdit.getText().toString();
						if (TextUtils.isEmpty(coverageMinText) && !TextUtils.isEmpty(coverageMaxText)) {
							ToastUtils.showWarnToast("保额区间最低价不能为空", 0);
							return;
						}
						if (!TextUtils.isEmpty(coverageMinText) && TextUtils.isEmpty(coverageMaxText)) {
							ToastUtils.showWarnToast("保额区间最高价不能为空", 0);
							return;
						}
						// 最低价小于最高价
						if (!TextUtils.isEmpty(coverageMinText) && !TextUtils.isEmpty(coverageMaxText)
								&& Integer.valueOf(coverageMinText) > Integer.valueOf(coverageMaxText)) {
							if (coverageMinCleared) {
								coverageMaxEdit.setText("");
							} else if (coverageMaxCleared) {
								coverageMinEdit.setText("");
							}
							ToastUtils.showWarnToast("保额区间最高价不能低于最低价", 0);
							return;
						}

						// The dates must be both set or both unset. Their order needs no check
						// here because the picker ranges already keep start at or before end.
						if (!TextUtils.isEmpty(startDateText) && TextUtils.isEmpty(endDateText)) {
							ToastUtils.showWarnToast("生效日止期不能为空", 0);
							return;
						} else if (TextUtils.isEmpty(startDateText) && !TextUtils.isEmpty(endDateText)) {
							ToastUtils.showWarnToast("生效日起期不能为空", 0);
							return;
						}

						// The dialog is dismissed before the map is built, so the listener runs
						// after the dialog has closed.
						dialog.dismiss();

						// 处理状态
						String state1, state2;

						// The code string starts with every code and drops the ones whose chip is
						// not selected. For example, in mode 0 with chips 1 and 3 selected,
						// "01234" becomes "02", which joinWithCommas turns into "0,2". With
						// nothing selected the value is "".
						if (mode == 0) {
							state1 = "01234";
							if (!state1Selected)
								state1 = removeChar(state1, '0');

							if (!state2Selected)
								state1 = removeChar(state1, '1');
							if (!state3Selected)
								state1 = removeChar(state1, '2');
							if (!state4Selected)
								state1 = removeChar(state1, '3');
							if (!state5Selected)
								state1 = removeChar(state1, '4');

						} else {
							// Order mode uses codes 1 to 4 for chips 1 to 4; chip 5 has no code
							// here.
							state1 = "1234";
							if (!state1Selected)
								state1 = removeChar(state1, '1');

							if (!state2Selected)
								state1 = removeChar(state1, '2');
							if (!state3Selected)
								state1 = removeChar(state1, '3');
							if (!state4Selected)
								state1 = removeChar(state1, '4');
						}

						state1 = joinWithCommas(state1);

						// Policy types are encoded the same way from "123"; for example, chips 1
						// and 3 give "1,3".
						state2 = "123";
						if (!policyType1Selected)
							state2 = removeChar(state2, '1');
						if (!policyType2Selected)
							state2 = removeChar(state2, '2');
						if (!policyType3Selected)
							state2 = removeChar(state2, '3');
						state2 = joinWithCommas(state2);

						// Every key is always present. Unset filters are empty strings, and the
						// premium and coverage values are the raw field text, not parsed numbers.
						Map<String, String> filterParamsMap = new HashMap<String, String>();
						filterParamsMap.put("policyState", state1);
						filterParamsMap.put("premiumMin", premiumMinText);
						filterParamsMap.put("premiumMax", premiumMaxText);
						filterParamsMap.put("coverageMin", coverageMinText);
						filterParamsMap.put("coverageMax", coverageMaxText);
						filterParamsMap.put("startDate", startDateText);
						filterParamsMap.put("endDate", endDateText);
						filterParamsMap.put("overDateType", overDateType);
						filterParamsMap.put("policyType", state2);
						// The map reaches the listener only through the view tag, so the listener
						// must read v.getTag() and cast it to a Map of strings.
						v.setTag(filterParamsMap);

						// Called last, after the dialog has been dismissed and the tag has been
						// set.
						confirmListener.onClick(v);
					} else {
						dialog.dismiss();
					}
				}
			});
			// One cancelable flag controls both dismissal by touching outside and dismissal by the
			// back key.
			dialog.setContentView(layout);
			dialog.setCanceledOnTouchOutside(cancelable);
			dialog.setCancelable(cancelable);

			return dialog;
		}

		/**
		 * Removes every occurrence of ch, not just the first. An empty input, or one made only of
		 * ch, gives "".
		 */
		public String removeChar(String originalStr, char ch) {
			String processStr = "";
			for (int i = 0; i < originalStr.length(); i++) {
				if (originalStr.charAt(i) != ch)
					processStr += originalStr.charAt(i);
			}
			return processStr;
		}

		// 多于一个字符时用逗号分隔每个字符
		public String joinWithCommas(String originalStr) {
			// Strings of length 0 or 1 are returned unchanged; longer ones get a comma between
			// each pair of characters, so "123" becomes "1,2,3".
			if (originalStr.length() > 1) {
				StringBuilder processStr = new StringBuilder();
				for (int i = 0; i < originalStr.length(); i++) {
					char ch = originalStr.charAt(i);
					if (i != 0) {
						processStr.append(',');
					}
					processStr.append(ch);
				}
				originalStr = processStr.toString();
			}
			return originalStr;
		}

		/********************* 业务 *************************/
		public Builder setConfirmListener(View.OnClickListener confirmListener) {
			// The listener is read when confirm is tapped, not during build(), so it also takes
			// effect for a dialog that has already been built.
			this.confirmListener = confirmListener;
			return this;
		}

		/********************* 配置 *************************/
		public Builder setCancelable(boolean cancelable) {
			// Read only inside build(), so it affects only dialogs built after this call.
			this.cancelable = cancelable;
			return this;
		}

		/**
		 * Mode 0 means policies and any other value means orders. build() uses it for the labels
		 * and the end-date-type row, and the confirm handler uses it when encoding states, so it
		 * should be set before build().
		 */
		public Builder setMode(int mode) {
			this.mode = mode;
			return this;
		}
		/********************* 配置 *************************/

	}

}
