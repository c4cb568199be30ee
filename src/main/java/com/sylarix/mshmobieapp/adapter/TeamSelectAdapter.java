/*
 * Backs a RecyclerView list where the user picks an entry at one level of a sales hierarchy:
 * areas, departments and groups share one row layout, and individual salesmen use another. The
 * adapter holds a flat list of beans, and the mode decides which layout every row uses. Check-icon
 * taps and salesman-row taps change the beans' selected flags directly, so that at most one bean
 * in the list stays selected. They then report the bean through SelectionListener, and the caller
 * reads the flags back from the same objects. A preselected salesman code marks a matching
 * salesman row as selected when it is bound, and the code is dropped once the user's choice no
 * longer matches it.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.bean.SalesStaffDataBean;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class TeamSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Stored as given by the constructors and setItems. The click handlers change selected flags
     * on these same objects, and each handler casts the whole list to the clicked item's class, so
     * every element is expected to share that class.
     */
    private List<Object> items;
    private LayoutInflater inflater;

    /**
     * The values 0, 1 and 2 pick the area/department/group row layout, and any other value picks
     * the salesman layout. The value is also passed back with every listener call and, together
     * with secondTeamSelected, decides whether the check icon shows.
     */
    private int mode;

    /**
     * Decides alone whether area-level rows show the check icon while secondTeamSelected is false.
     */
    private boolean teamSelected;
    /**
     * Takes precedence over teamSelected: when true, the check icon shows only while mode is 2.
     */
    private boolean secondTeamSelected;

    // 当前选择的人的编码
    private String selectedSalesmanCode;

    /**
     * "0" hides the check icon on area-level rows and stops binding from changing its visibility.
     * Null or any other value leaves visibility to teamSelected and secondTeamSelected.
     */
    private String showChoice = null;

    /**
     * The list reference is replaced without a null check; getItemCount reports zero for null, so
     * no row is bound in that case.
     */
    public void setItems(List<Object> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Changing mode can switch every row to the other layout, because the view type depends on
     * mode rather than on the item. showChoice is reset to null, so the team flags drive icon
     * visibility again.
     */
    public void setSelectionMode(int mode,String selectedSalesmanCode) {
        this.mode = mode;
        this.selectedSalesmanCode = selectedSalesmanCode;
        this.showChoice = null;
        notifyDataSetChanged();
    }

    /**
     * @param showChoice 为"0"时不显示对勾选择
     */
    public void setSelectionModeWithChoice(int mode,String selectedSalesmanCode,String showChoice) {
        // Binding leaves icon visibility alone while showChoice is "0", so the icon is hidden
        // through holders created after this call, whose constructor reads the new value.
        this.mode = mode;
        this.selectedSalesmanCode = selectedSalesmanCode;
        this.showChoice = showChoice;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same view type because it depends only on mode: type 0 maps to
        // AreaViewHolder and type 1 to SalesmanViewHolder in onCreateViewHolder.
        if (mode == 1 || mode == 2 || mode == 0) return 0;
        else return 1;
    }
    /**
     * Leaves secondTeamSelected false and selectedSalesmanCode null, so no salesman is
     * preselected. A null list is replaced with an empty one.
     */
    public TeamSelectAdapter(Context context, List<Object> items, int mode, boolean teamSelected) {
        this.inflater = LayoutInflater.from(context);
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;

        this.mode = mode;
        this.teamSelected = teamSelected;
        this.showChoice = null;
    }

    /**
     * Also sets the second-entry flag, the preselected salesman code and showChoice, all of which
     * are read again on each bind.
     */
    public TeamSelectAdapter(Context context, List<Object> items, int mode, boolean teamSelected, boolean secondTeamSelected, String selectedSalesmanCode, String showChoice) {
        this.inflater = LayoutInflater.from(context);
        if (items == null) this.items = new ArrayList<>();
        else this.items = items;

        this.mode = mode;
        this.teamSelected = teamSelected;
        this.secondTeamSelected = secondTeamSelected;

        this.selectedSalesmanCode = selectedSalesmanCode;
        this.showChoice = showChoice;
    }



    /**
     * onSelect reports a text tap or a salesman-row tap, and it also fires while binding any
     * salesman row that is already selected. onToggle reports an area-level check-icon tap after
     * the flags are updated and the list is refreshed.
     */
    public interface SelectionListener {
        void onSelect(int mode, Object object);
        void onToggle(int mode, Object object);
    }

    /**
     * When null, rows are drawn but binding attaches no click handlers.
     */
    SelectionListener selectionListener;

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // showChoice is read only when the holder is created; after that, the holder keeps the
        // icon visibility set here until binding changes it.
        if (viewType == 0)
            return new AreaViewHolder(inflater.inflate(R.layout.item_sales_part_or_group_recyclerview, parent, false), showChoice);
        else
            return new SalesmanViewHolder(inflater.inflate(R.layout.item_sales_staff_select_recyclerview, parent, false), showChoice);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (item == null)
            return;
        // The branch follows the holder's view type, which comes from mode rather than from the
        // item's class.
        if (holder.getItemViewType() == 0) {
            // 区部 部 组
            AreaViewHolder viewHolder = (AreaViewHolder)holder;

            Log.i("TeamAdpter", "isTeamSelected:" + teamSelected +";isSecondTeamSelected:"+secondTeamSelected+";type:"+mode+";mIsShowChoice:"+showChoice);
            // 如果showChoice=="0"，就不更改选择框的显示
            if (!TextUtils.equals(showChoice, "0")) {

                // For example, secondTeamSelected true with mode 1 hides the icon even when
                // teamSelected is true. With secondTeamSelected false, teamSelected alone decides.
                if (secondTeamSelected) {
                    // 二次录入，只在mode为2时显示选择框
                    if (mode == 2) {
                        viewHolder.iconView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.iconView.setVisibility(View.GONE);
                    }
                } else {
                    if (teamSelected) viewHolder.iconView.setVisibility(View.VISIBLE);
                    else viewHolder.iconView.setVisibility(View.GONE);
                }
            }

            // Text is the name followed by the head count and the 人 suffix, so a department named
            // X with 12 people reads "X(12人)". The icon image mirrors the bean's selected flag.
            int imgRes = R.drawable.contact_icon_selected;

            // An item of any other class leaves the text and image from the holder's previous
            // bind.
            if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) {
                SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean areaBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean)item;
                viewHolder.contentView.setText(areaBean.getAreaName() + "(" + areaBean.getNumberOfPeople() + "人)");
                viewHolder.iconView.setImageResource(areaBean.isSelected() ? imgRes : R.drawable.contact_icon_unselected);
            } else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) {
                SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean departmentBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean)item;
                viewHolder.contentView.setText(departmentBean.getDepartmentName() + "(" + departmentBean.getNumberOfPeople() + "人)");
                viewHolder.iconView.setImageResource(departmentBean.isSelected() ? imgRes : R.drawable.contact_icon_unselected);
            } else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) {
                SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean groupBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean)item;
                viewHolder.contentView.setText(groupBean.getGroupAgentName() + "(" + groupBean.getNumberOfPeople() + "人)");
                viewHolder.iconView.setImageResource(groupBean.isSelected() ? imgRes : R.drawable.contact_icon_unselected);
            }

            // Handlers are set anew on each bind, so the closures capture the item bound at this
            // position.
            if (selectionListener != null) {
                viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A department text tap clears the selected flag of every department in
                        // the list and of every group under each one; no bean is marked selected
                        // here. Area items fall through with no reset and are only reported.
                        if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) {
                            // 部，点击文字，重置所有部的状态
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> temp =
                                    (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean>) (List) items;
                            // Each department must carry a non-null group list and inner list, or
                            // this loop throws NullPointerException.
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean bean: temp) {
                                bean.setSelected(false);

                                // 其下的组也要重置
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean> subTemp =
                                        bean.getServiceGroupList().getServiceGroupDTO();
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean subBean: subTemp) {
                                    subBean.setSelected(false);
                                }
                            }
                        } else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) {
                            // 组，点击文字，重置所有组的状态
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean> temp =
                                    (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean>) (List) items;
                            // Only the groups in the list are cleared; their parent departments
                            // are not touched.
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean bean: temp) {
                                bean.setSelected(false);
                            }
                        }
                        // This handler does not redraw the list; the listener gets the mode and
                        // the tapped bean.
                        selectionListener.onSelect(mode, item);
                    }
                });

                // Single-choice toggle: both branches first clear every bean in the list, then
                // tapping an unselected bean marks only that bean, while tapping a selected one
                // leaves none marked. For example, with area A selected and B not, tapping B's
                // icon leaves B alone selected; tapping B again leaves neither selected.
                viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 点击对勾切换选中状态，同一列表中最多只有一项被选中
                        if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean) {
                            SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean areaBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean)item;
                            if (areaBean.isSelected()) {
                                // 要取消自己的选择
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                areaBean.setSelected(false);
                            } else {
                                // 重置其他区部状态
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                areaBean.setSelected(true);
                            }
                        } else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean) {
                            SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean departmentBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean)item;
                            if (departmentBean.isSelected()) {
                                // 自己取消选择
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                departmentBean.setSelected(false);
                            } else {
                                // 重置其他部的状态
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                departmentBean.setSelected(true);
                            }
                        } else if (item instanceof SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean) {
                            SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean groupBean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean)item;
                            if (groupBean.isSelected()) {
                                // 自己取消选择
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                groupBean.setSelected(false);
                            } else {
                                // 重置其他组的状态
                                List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean> temp =
                                        (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean>) (List) items;
                                for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean bean: temp) {
                                    bean.setSelected(false);
                                }
                                groupBean.setSelected(true);
                            }
                        }

                        // 重置状态之后刷新列表
                        notifyDataSetChanged();

                        // Runs after notifyDataSetChanged has been called, so the listener sees
                        // the flags already updated.
                        selectionListener.onToggle(mode, item);
                    }
                });
            }
        } else {
            // 业务员 人员
            final SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean bean = (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean) item;

            // In salesman mode every item is cast to the salesman bean, so a list of another class
            // fails with ClassCastException before this holder is used.
            SalesmanViewHolder viewHolder = (SalesmanViewHolder) holder;

            // 与预选业务员编码一致时，选中该用户
            if (!TextUtils.isEmpty(selectedSalesmanCode) && bean.getSalesmanCode().equals(selectedSalesmanCode)) {
                // Only sets the flag and never clears it: a bean whose code matches is marked
                // selected on every bind until the click handler empties selectedSalesmanCode.
                // getSalesmanCode must be non-null while a code is set.
                bean.setSelected(true);
            }

            if (bean.isSelected()) {
                viewHolder.iconView.setImageResource(R.drawable.contact_icon_selected);
                // Fires on every bind of a selected row, including the rebinds that follow each
                // notifyDataSetChanged, so the listener can be called repeatedly for the same
                // bean.
                if (selectionListener != null) {
                    selectionListener.onSelect(mode, item);
                }
            } else {
                viewHolder.iconView.setImageResource(R.drawable.contact_icon_unselected);
            }
            viewHolder.nameView.setText(bean.getSalesmanName());
            viewHolder.postView.setText(bean.getSalesmanGroupName());

            if (selectionListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Same single-choice toggle as the area icons: the whole list is cleared,
                        // then the tapped salesman is marked unless it was already selected.
                        if (bean.isSelected()) {
                            // 要取消自己的选择
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> temp =
                                    (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean>) (List) items;
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTOBean: temp) {
                                salesmanIDTOBean.setSelected(false);
                            }
                        } else {
                            // 更新其他业务员的状态
                            List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean> temp =
                                    (List<SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean>) (List) items;
                            for (SalesStaffDataBean.ServiceAreaListBean.ServiceAreaDTOBean.ServiceDepartmentListBean.ServiceDepartmentDTOBean.ServiceGroupListBean.ServiceGroupDTOBean.SalesmanIInfoBean.SalesmanIDTOBean salesmanIDTOBean: temp) {
                                salesmanIDTOBean.setSelected(false);
                            }
                            bean.setSelected(true);
                        }

                        // Called before the preselected code is checked and before the redraw; the
                        // bean's flag already holds the new state.
                        selectionListener.onSelect(mode, item);

                        // 选中状态与预选业务员不一致时，清除预选编码
                        if (!TextUtils.isEmpty(selectedSalesmanCode)) {
                            // 选中了其他业务员
                            if (bean.isSelected() && !bean.getSalesmanCode().equals(selectedSalesmanCode)) {
                                selectedSalesmanCode = "";
                            } else if (!bean.isSelected() && bean.getSalesmanCode().equals(selectedSalesmanCode)) {
                                // 预选业务员被取消选择
                                selectedSalesmanCode = "";
                            }
                        }

                        // The redraw comes after the code is cleared; otherwise the bind-time
                        // match would mark the preselected salesman again. For example, with code
                        // A preselected, tapping B clears A, selects B and empties the code, so
                        // the redraw shows only B. Tapping A while it is selected clears it and
                        // empties the code, so A stays unselected.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Row for an area, department or group: contentLayout takes the text tap and iconView takes
     * the check tap, each with its own handler.
     */
    class AreaViewHolder extends RecyclerView.ViewHolder {
        TextView contentView;
        ImageView iconView;
        LinearLayout contentLayout;
        AreaViewHolder(View itemView, String showChoice) {
            super(itemView);
            contentView = itemView.findViewById(R.id.item_tv_content);
            iconView = itemView.findViewById(R.id.item_iv_btn);
            contentLayout = itemView.findViewById(R.id.ll_content_layout);
            // Starting visibility comes from showChoice at creation; binding may change it unless
            // showChoice is "0".
            iconView.setVisibility(TextUtils.equals(showChoice, "0") ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Row for one salesman, showing the name, the group name and a check image; the whole item
     * view takes the tap.
     */
    class SalesmanViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView postView;
        SalesmanViewHolder(View itemView, String showChoice) {
            super(itemView);
            iconView = itemView.findViewById(R.id.item_iv_btn);
            nameView = itemView.findViewById(R.id.item_tv_name);
            postView = itemView.findViewById(R.id.item_tv_post);
        }
    }
}
