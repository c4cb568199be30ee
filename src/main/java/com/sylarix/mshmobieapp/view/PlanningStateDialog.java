/*
 * Shows a bottom dialog, two fifths of the screen height, listing travel route plans with a state
 * label and a service time; tapping a row closes the dialog and opens that plan's detail web page.
 * The list passed to the constructor is read directly by the adapter for every count and bind.
 * onCreate sets the content view first and then runs setupViews, because the watermark and list
 * views it looks up exist only after the layout is set.
 */
package com.sylarix.mshmobieapp.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.CusEventRemindActivity;
import com.sylarix.mshmobieapp.bean.RenewalChargeRemindResponseBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.mshmobieapp.utils.WaterMarkHelper;
import com.sylarix.msinsurance.R;

import java.util.List;

public class PlanningStateDialog extends Dialog  {

    private Context context;
    private List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlans;

    public PlanningStateDialog(Context context, List<RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData> travelRoutePlans) {
        super(context,R.style.CommonDialog);
        this.context = context;
        this.travelRoutePlans = travelRoutePlans;
    }

    /**
     * Attaches the watermark, gives the list a vertical layout, and sizes the window; on a 2000 px
     * tall screen the height is 2 * 2000 / 5 = 800 px.
     */
    private void setupViews(){

        WaterMarkView waterMarkView  = (WaterMarkView) findViewById(R.id.layout_mark);
        WaterMarkHelper.INSTANCE.applyMarkText(waterMarkView);

        RecyclerView recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new PlanningAdapter());

        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setWindowAnimations(R.style.Animation_Bottom_out);
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 2 * AppUtils.getScreenHeight(context) / 5;

        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_event_planning_state);

        setupViews();
    }


    class PlanningAdapter extends RecyclerView.Adapter<PlanningAdapter.PlanningViewHolder> {

        @Override
        public void onBindViewHolder(PlanningViewHolder holder, int position) {
            // Reads the plan at this position straight from the constructor's list, so items are
            // shown in list order.
            final RenewalChargeRemindResponseBean.ResponseBodyBean.DataBean.ContData.TravelRoutePlanningData planData = travelRoutePlans.get(position);

            // Made visible again first because holders are recycled, and a previous bind may have
            // hidden it.
            holder.stateText.setVisibility(View.VISIBLE);
            // Only codes "01" to "04" get a label; any other value, including null, hides the
            // state text.
            if ("01".equals(planData.getState())) {
                holder.stateText.setText("待执行");
            } else if ("02".equals(planData.getState())) {
                holder.stateText.setText("待处理");
            } else if ("03".equals(planData.getState())) {
                holder.stateText.setText("已完成");
            } else if ("04".equals(planData.getState())) {
                holder.stateText.setText("已逾期");
            } else {
                holder.stateText.setVisibility(View.GONE);
            }

            // Date and time are joined with one space after the label prefix.
            holder.timeText.setText("服务时间："+planData.getDate() + " " + planData.getTime());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissed before the web page is started.
                    dismiss();

                    // The plan's id and a fixed tripType=1 are appended with "&" to the base URL
                    // returned for "planDetails".
                    String url = AppUtils.getH5Url("planDetails")+
                            "&planningId=" +  planData.getPlanningId()
                            + "&tripType=1";
                    //打开行程详情页面
                    AppUtils.startWebActivity((CusEventRemindActivity) context,
                            "", url, true);
                }
            });
        }


        @Override
        public PlanningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_event_planning_state_recyclerview, parent, false);
            return new PlanningViewHolder(v);
        }


        @Override
        public int getItemCount() {
            return travelRoutePlans.size();
        }

        class PlanningViewHolder extends RecyclerView.ViewHolder {

            private TextView stateText;
            private TextView timeText;

            public PlanningViewHolder(View itemView) {
                super(itemView);
                stateText = (TextView) itemView.findViewById(R.id.text_item_state);
                timeText = (TextView) itemView.findViewById(R.id.text_item_time);
            }
        }
    }
}
