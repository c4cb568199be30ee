/*
 * Lists a customer's notice reports in a RecyclerView, one row per report bean. The integer type
 * fixed in the constructor decides the row background, which second time is shown, which line is
 * hidden and whether clicks are forwarded. onCreateViewHolder inflates the row layout, and the
 * holder looks up its views once; onBindViewHolder then fills them from the report at that
 * position. setListener should be called before rows are bound, because a row bound while the
 * listener is null gets no click handler.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.ShortInsCusReportResponseBean;
import com.sylarix.msinsurance.R;

import java.util.List;

public class CusReportAdapter extends RecyclerView.Adapter<CusReportAdapter.CusReportViewHolder> {

    private LayoutInflater inflater;
    private List<ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean> reports;
    CusReportClickListener listener;
    /**
     * Type 0 hides the reply-time line, types 1 and 2 hide the remaining-days line, type 2 alone
     * gets the grey background and shows the expiry time, and only types 0 and 1 pass clicks on.
     */
    private int type = 0;//列表类型：决定条目展示的字段及是否可点击

    public CusReportAdapter(Context context, List<ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean> reports, int type) {
        this.inflater = LayoutInflater.from(context);
        this.reports = reports;
        this.type = type;
    }

    public void setListener(CusReportClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before the data has
        // arrived.
        return this.reports == null ? 0 : this.reports.size();
    }

    @Override
    public void onBindViewHolder(CusReportViewHolder viewHolder, int position) {
        ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean report = this.reports.get(position);
        // Type 2 rows get the grey shape and every other type gets the light one, so the
        // background is reset on each bind.
        viewHolder.itemLayout.setBackgroundResource(type == 2 ? R.drawable.shape_item_question_piece_grey : R.drawable.shape_item_question_piece_light);
        viewHolder.titleView.setText("告知书号：" + report.getNoticeNo());
        viewHolder.nameTopView.setText("投保人：" + report.getApplicantName());
        viewHolder.questionTimeView.setText("告知书生成时间：" + formatDate(report.getNoticeGenerateTime()));
        // The same replyTimeView slot carries the expiry time for type 2 and the reply time
        // otherwise, so the layout needs no extra view.
        if(type == 2){
            viewHolder.replyTimeView.setText("告知书失效时间：" + formatDate(report.getNoticeExpireTime()));
        }else {
            viewHolder.replyTimeView.setText("告知书回复时间：" + formatDate(report.getNoticeReplyTime()));
        }
        viewHolder.remainingDaysView.setText("剩余时效：" + report.getRemainingTime()+"天");
        if (listener != null) {
            // The lambda captures the report bound here, so a click reports this row's data rather
            // than looking it up again by position.
            viewHolder.itemView.setOnClickListener(view -> onItemClicked(report, view));
        }
        // A type outside 0 to 2 hides neither line.
        switch (type){
            case 0:
                viewHolder.replyTimeView.setVisibility(View.GONE);
                break;
            case 1:
                viewHolder.remainingDaysView.setVisibility(View.GONE);
                break;
            case 2:
                viewHolder.remainingDaysView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * For type 2 the click is dropped, and the second argument passed on is always 0, not the
     * adapter's type. The view argument is not used.
     */
    private void onItemClicked(ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean question, View view) {
        if (type == 0 || type == 1){
            listener.onItemClick(question, 0);
        }
    }

    /**
     * Keeps the first 10 characters, so a value in the form "yyyy-MM-dd HH:mm:ss" becomes
     * "yyyy-MM-dd". Null or empty input is returned as it is, and a non-empty value must have at
     * least 10 characters or substring throws StringIndexOutOfBoundsException.
     */
    private String formatDate(String s) {
        if (!TextUtils.isEmpty(s)) {
            return s.substring(0, 10);
        }
        return s;
    }

    @Override
    public CusReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot uses the parent only for layout params and leaves adding
        // the view to RecyclerView.
        return new CusReportViewHolder(inflater.inflate(R.layout.item_cus_report_recyclerview, parent, false));
    }

    static class CusReportViewHolder extends RecyclerView.ViewHolder {
        LinearLayout itemLayout;//告知书条目父布局
        TextView titleView;//告知书号
        TextView nameTopView;//投保人
        TextView questionTimeView;//告知书生成时间
        TextView replyTimeView;//告知书回复或失效时间
        TextView remainingDaysView;//剩余时效

        CusReportViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
            titleView = (TextView) view.findViewById(R.id.tv_title);
            nameTopView = (TextView) view.findViewById(R.id.tv_name_t);
            questionTimeView = (TextView) view.findViewById(R.id.tv_time_question);
            replyTimeView = (TextView) view.findViewById(R.id.tv_time_reply);
            remainingDaysView = (TextView) view.findViewById(R.id.tv_con_days);
        }
    }

    public interface CusReportClickListener {
        public void onItemClick(ShortInsCusReportResponseBean.ResponseBodyBean.DataBean.CusReportBean question, int type);
    }
}
