/*
 * Lists one level of a sales organisation in a RecyclerView. The single `type` field decides what
 * every row is: 1 for departments, 2 for groups, 3 for salespeople, and any other value for
 * service areas. Items are plain Objects and are cast to the bean class matching that type when
 * bound. Clicks pass the type and the bound object to OnItemClickListener. Salesperson rows
 * support single selection, kept in step with the hosting TeamStatisticsStaffSelectActivity's
 * selectedAgentCode field. Since setType does not redraw, callers set the type first and then call
 * setItems, whose notify rebinds the rows with the new type.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.TeamStatisticsStaffSelectActivity;
import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class SalesStaffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The element class depends on `type`: department or group beans for 1 and 2, salesperson
     * beans for 3, and service area beans otherwise.
     */
    private List<Object> items;
    /**
     * Applies to the whole list, not to single rows. It drives the view type, the label text and
     * the value passed to the listener.
     */
    private int type;
    OnItemClickListener listener;


    /**
     * A null list becomes empty here. setItems, by contrast, stores null as given, and
     * getItemCount then reports 0.
     */
    public SalesStaffAdapter(Context x, List<Object> items , int type) {
        this.context = x;
        inflater = LayoutInflater.from(context);
        if (items == null) {
            this.items = new ArrayList<Object>();
        } else
            this.items = items;
        this.type = type;
    }

    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Only stores the value. The rows change only when the next notify happens, for example from
     * setItems.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return null == items ? 0 : items.size();
    }

    /**
     * The result depends only on `type`, never on position, so all rows share one view type. For
     * example, type 2 gives 0 and type 7 gives 2.
     */
    @Override
    public int getItemViewType(int position) {
        // 1、2：服务部/服务组；3：人员；其他：服务区
        if (type == 1 || type == 2){
            return 0;
        }else if (type ==3){
            return 1;
        }
        return 2;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

             final Object item = items.get(position);
        // Null entries return early without setting text or a click handler.
        if (null == item) {
            return;
        }
            if (holder.getItemViewType() == 0) {

                PartViewHolder contactViewHolder = (PartViewHolder) holder;
                // The label comes from `type`, while the code and head count come from whichever
                // bean class the item turns out to be.
                int count = 0;
                String departOrGroup = "";
                String code = "";
                if (type==1){
                    departOrGroup = "服务部";
                }else{
                    departOrGroup = "服务组";
                }

                // For example, a department with code "A01" and 12 people shows the label for type
                // 1 followed by "A01(12人)".
                if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean){
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean serviceDepartmentDTOBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) item;
                    code = serviceDepartmentDTOBean.getDepartmentCode();
                    count = serviceDepartmentDTOBean.getNumberOfPeople();
                    contactViewHolder.contentText.setText(departOrGroup+code+"("+count+"人)");
                }
                else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean){
                    SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean serviceGroupDTOBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) item;
                    code = serviceGroupDTOBean.getGroupAgentCode();
                    count = serviceGroupDTOBean.getNumberOfPeople();
                    contactViewHolder.contentText.setText(departOrGroup+code+"("+count+"人)");
                }

                // Department and group rows only report the click. They hold no selection state.
                if(listener!=null){
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(type,item);
                        }
                    });
                }

            } else if (holder.getItemViewType() == 1) {
                // For type 3, every item must be a salesperson bean. The click handler below also
                // casts the whole list to that class.
                SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean bean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean) item;
                StaffViewHolder staffViewHolder = (StaffViewHolder) holder;

                // The context must be a TeamStatisticsStaffSelectActivity. A salesman whose code
                // matches the activity's selectedAgentCode is marked selected during binding. This
                // path only ever sets the flag to true.
                if (!TextUtils.isEmpty(((TeamStatisticsStaffSelectActivity)context).selectedAgentCode)){
                    if (bean.getSalesmanCode().equals(((TeamStatisticsStaffSelectActivity)context).selectedAgentCode)){
                        bean.setSelected(true);
                    }
                }

                // A selected row also calls the listener while binding, so the listener hears
                // about the selection on every redraw, not just on clicks.
                if (bean.isSelected()){
                    staffViewHolder.checkIcon.setImageResource(R.drawable.contact_icon_selected);
                    if(listener != null)
                        listener.onItemClick(type,item);
                }
                else{
                    staffViewHolder.checkIcon.setImageResource(R.drawable.contact_icon_unselected);
                }
                staffViewHolder.nameText.setText(bean.getSalesmanName());
                staffViewHolder.postText.setText(bean.getSalesmanGroupName());
                if (listener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 单选：先清除全部选中状态
                            if (bean.isSelected()){
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean itemBean : (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean>) (List<?>) items) {
                                    itemBean.setSelected(false);
                                }
                            }
                            else{
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean itemBean : (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean>) (List<?>) items) {
                                    itemBean.setSelected(false);
                                }
                                bean.setSelected(true);
                            }
                            // The listener is called after the flags change, so bean.isSelected()
                            // already shows the new state.
                            listener.onItemClick(type,item);
                            // Clears the activity's preselected code when the selection moves to a
                            // different salesman, or when the preselected salesman is deselected.
                            // Otherwise the check at bind time would select that salesman again.
                            // For example, with code "S1" preselected, selecting "S2" clears it.
                            if (!TextUtils.isEmpty(((TeamStatisticsStaffSelectActivity)context).selectedAgentCode)){
                                if (bean.isSelected()){
                                    if (!bean.getSalesmanCode().equals(((TeamStatisticsStaffSelectActivity)context).selectedAgentCode)){
                                        ((TeamStatisticsStaffSelectActivity)context).selectedAgentCode = "";
                                    }
                                }else{
                                    if (bean.getSalesmanCode().equals(((TeamStatisticsStaffSelectActivity)context).selectedAgentCode)){
                                        ((TeamStatisticsStaffSelectActivity)context).selectedAgentCode = "";
                                    }
                                }
                            }
                            // Redraws every row so all the cleared flags show up as unselected
                            // icons.
                            notifyDataSetChanged();
                        }
                    });
                }
            } else {
                // The fallback for any type other than 1, 2 or 3. Each item is a service area
                // bean, shown only as a head count.
                PartViewHolder contactViewHolder = (PartViewHolder) holder;
                SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean bean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) item;
                contactViewHolder.contentText.setText("服务区："+bean.getNumberOfPeople()+"人");
                if(listener!=null){
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onItemClick(type,item);
                        }
                    });
                }
            }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types 0 and 2 share one layout and one holder class. Only type 1 uses the
        // selectable staff layout.
        if (viewType == 0){
            View viewPart = inflater.inflate(R.layout.item_sales_part_or_group_recyclerview, parent, false);
            return new PartViewHolder(viewPart);
        }else if (viewType == 1){
            View viewStaff = inflater.inflate(R.layout.item_sales_staff_select_recyclerview, parent, false);
            return new StaffViewHolder(viewStaff);
        }
        View viewArea = inflater.inflate(R.layout.item_sales_part_or_group_recyclerview, parent, false);
        return new PartViewHolder(viewArea);
    }




    class PartViewHolder extends RecyclerView.ViewHolder {
        TextView contentText;

        PartViewHolder(View contactView) {
            super(contactView);
            this.contentText = (TextView) contactView.findViewById(R.id.item_tv_content);
        }

    }



    class StaffViewHolder extends RecyclerView.ViewHolder {
        ImageView checkIcon;
        TextView nameText;
        TextView postText;

        StaffViewHolder(View contactView) {
            super(contactView);
            this.checkIcon = (ImageView) contactView.findViewById(R.id.item_iv_btn);
            this.nameText = (TextView) contactView.findViewById(R.id.item_tv_name);
            this.postText = (TextView) contactView.findViewById(R.id.item_tv_post);
        }
    }


    /**
     * obj is the same object bound to the row, so receivers cast it based on `type`.
     */
    public interface OnItemClickListener {
        void onItemClick(int type, Object obj);
    }


}
