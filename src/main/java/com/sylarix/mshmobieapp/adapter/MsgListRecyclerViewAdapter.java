/*
 * Binds message rows into a RecyclerView and, in delete mode, lets the user tick rows into a
 * selection list. onBindViewHolder reads isMsgDelete to show or hide each row's selector. Each
 * selector tap adds the row's bean to msgListSelected or removes it, then updates the host's
 * bottom select-all icon and the static OrderManagerListItemFragment.allSelected flag.
 * setISMsgDelete only stores the flag, so rows change only after the host triggers a rebind.
 * getAllMsgList and getMsgListSelected return the adapter's own list objects, so the host acts on
 * the same lists the adapter uses.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylarix.mshmobieapp.bean.ProdListReponseBean;
import com.sylarix.mshmobieapp.fragment.OrderManagerListItemFragment;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list adapter. In delete mode each row shows a selector icon, and picked items are kept
 * in msgListSelected. That list also drives the shared bottom "select all" icon and
 * OrderManagerListItemFragment.allSelected.
 */
public class MsgListRecyclerViewAdapter extends RecyclerView.Adapter<MsgListRecyclerViewAdapter.ViewHolder> {

    private Context context;
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas;
    MsgListRecyclerViewAdapter.onRecyclerItemClickListener listener;
    private boolean isMsgDelete = false;
    /**
     * Holds bean references, so contains and remove depend on the bean's equals. Nothing in this
     * class clears it, not even setData or setISMsgDelete.
     */
    private List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> msgListSelected = new ArrayList<>();
    /**
     * Select-all icon owned by the host layout; the adapter only changes its image.
     */
    private ImageView ivBottomMsgSelect;

    /**
     * A null list becomes an empty one so getItemCount and datas.get never meet null; a non-null
     * list is kept by reference, not copied.
     */
    public MsgListRecyclerViewAdapter(Context context, List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas, ImageView ivMsgSelect) {
        this.context = context;
        this.ivBottomMsgSelect = ivMsgSelect;
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_center_recyclerview, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean infosBean = datas.get(position);
        if (isMsgDelete) {
            holder.ivMsgSelect.setVisibility(View.VISIBLE);
            holder.ivMsgNew.setVisibility(View.VISIBLE);
            //根据选中状态初始化图标
            if (msgListSelected.contains(infosBean)) {
                holder.ivMsgSelect.setImageResource(R.drawable.contact_icon_selected);
            } else {
                holder.ivMsgSelect.setImageResource(R.drawable.contact_icon_unselected);
            }

            // A new listener replaces the recycled holder's old one on each bind and captures this
            // row's bean, so taps always act on the row now shown.
            holder.ivMsgSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!msgListSelected.contains(infosBean)) {
                        msgListSelected.add(infosBean);
                        holder.ivMsgSelect.setImageResource(R.drawable.contact_icon_selected);
                        // The contains check keeps the selection free of duplicates, so equal
                        // sizes mean every row is picked: with 3 rows, the third tap makes 3 == 3
                        // and the bottom icon turns selected.
                        if (msgListSelected.size() == datas.size()) {
                            ivBottomMsgSelect.setImageResource(R.drawable.contact_icon_selected);
                            OrderManagerListItemFragment.allSelected = true;
                        }
                    } else {
                        // Any deselect clears select-all, because at least one row is now
                        // unpicked.
                        msgListSelected.remove(infosBean);
                        holder.ivMsgSelect.setImageResource(R.drawable.contact_icon_unselected);
                        ivBottomMsgSelect.setImageResource(R.drawable.contact_icon_unselected);
                        OrderManagerListItemFragment.allSelected = false;
                    }
                }
            });

        } else {
            // GONE frees the selector's space, while INVISIBLE keeps the space of ivMsgNew so the
            // text keeps its position.
            holder.ivMsgSelect.setVisibility(View.GONE);
            holder.ivMsgNew.setVisibility(View.INVISIBLE);
        }
        // These three fields are set to fixed text, not read from infosBean.
        holder.tvMsgType.setText("产品下架通知");
        holder.tvMsgDate.setText("2019-07-01");
        String string = "重疾类-光大永明嘉多保重疾险产品下架";
        holder.tvMsgContent.setText(string);

        // The row click is wired only if a listener was set before this bind. getLayoutPosition is
        // read at click time, so the reported index follows the row's current place.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onRecyclerItemClick(holder.getLayoutPosition());
                }
            });
        }
    }

    /**
     * No notify is sent here; the caller must refresh the list for the mode change to show.
     */
    public void setISMsgDelete(boolean ISMsgDelete) {
        isMsgDelete = ISMsgDelete;
    }

    public List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> getAllMsgList() {
        return datas;
    }

    public List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> getMsgListSelected() {
        return msgListSelected;
    }


    /**
     * Replaces the list and redraws every row; msgListSelected is left as it was.
     */
    public void setData(List<ProdListReponseBean.ResponseBodyBean.DataBean.ProductInfosBean> datas) {
        if (datas == null) {
            this.datas = new ArrayList<>();
        } else {
            this.datas = datas;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface onRecyclerItemClickListener {
        void onRecyclerItemClick(int position);
    }


    public void setonRecyclerItemClickListener(onRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up each row's views once so binds can reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivMsgSelect;
        private ImageView ivMsgNew;
        private TextView tvMsgType;
        private TextView tvMsgDate;
        private TextView tvMsgContent;

        public ViewHolder(View view) {
            super(view);
            ivMsgSelect = (ImageView) view.findViewById(R.id.iv_item_msg_select);
            ivMsgNew = (ImageView) view.findViewById(R.id.iv_item_msg_new);
            tvMsgType = (TextView) view.findViewById(R.id.text_item_msg_type);
            tvMsgDate = (TextView) view.findViewById(R.id.text_item_msg_date);
            tvMsgContent = (TextView) view.findViewById(R.id.text_item_msg_content);
        }
    }
}
