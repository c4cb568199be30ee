/*
 * Lays out menu entries side by side in a RecyclerView, each row sized so that all entries share
 * the screen width, with a title, an icon loaded through Glide and an unread dot. The items list
 * is set at construction or replaced through setItems, which refreshes every row. Taps are passed
 * by position to an optional listener.
 */
package com.sylarix.mshmobieapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.sylarix.mshmobieapp.bean.MsgMenuBean;
import com.sylarix.mshmobieapp.utils.AppUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

public class MenuAdapter2 extends RecyclerView.Adapter<MenuAdapter2.MenuViewHolder> {

  private Context context;
  private List<MsgMenuBean.ResponseBodyBean.MenuItem> items = new ArrayList<>();

  private MenuItemClickListener itemClickListener;

  public MenuAdapter2(Context context, List<MsgMenuBean.ResponseBodyBean.MenuItem> items) {
    this.context = context;
    if (items == null) {
      this.items = new ArrayList<>();
    } else {
      this.items = items;
    }
  }

  @Override
  public MenuAdapter2.MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v =
        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_menu, parent, false);
    return new MenuAdapter2.MenuViewHolder(v);
  }

  /**
   * 设置每条菜单item的宽度
   */
  @Override
  public void onBindViewHolder(
      final MenuAdapter2.MenuViewHolder holder, @SuppressLint("RecyclerView") final int position) {
    ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
    // Each width is the screen width minus 15dp in pixels, divided evenly over all items with
    // integer division. For example, if the screen is 1080 px and dp2px returns 45, four items
    // each get 1035 / 4 = 258 px. Binding only happens when getItemCount is above zero, so
    // items.size() is never zero here.
    params.width = (AppUtils.getScreenWidth(context) - AppUtils.dp2px(context, 15.0F)) / items.size();
    holder.itemView.setLayoutParams(params);
    final MsgMenuBean.ResponseBodyBean.MenuItem item = items.get(position);
    holder.nameText.setText(item.menuTitle);
    ((RequestBuilder) Glide.with(context).load(item.menuPicture)
        .placeholder(R.drawable.xiting_msg))
        .into(holder.iconImage);
    // The dot shows only when readingState is exactly "02"; null or any other value hides it.
    holder.dotView.setVisibility(TextUtils.equals("02", item.readingState) ? View.VISIBLE : View.GONE);
    holder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (itemClickListener != null) {
          // Uses the position captured at bind time. setItems keeps it current by calling
          // notifyDataSetChanged, which rebinds the rows.
          itemClickListener.onItemClick(position);
        }
      }
    });
  }

  static class MenuViewHolder extends RecyclerView.ViewHolder {

    private TextView nameText;
    private View dotView;
    private ImageView iconImage;

    public MenuViewHolder(View v) {
      super(v);
      nameText = v.findViewById(R.id.tv_name);
      dotView = v.findViewById(R.id.view_dot);
      iconImage = v.findViewById(R.id.iv_xitong);
    }
  }

  public void setItems(List<MsgMenuBean.ResponseBodyBean.MenuItem> list) {
    if (list == null) {
      items = new ArrayList<>();
    } else {
      items = list;
    }
    notifyDataSetChanged();
  }

  public void setOnItemClickListener(MenuItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public interface MenuItemClickListener {
    void onItemClick(int position);
  }

  @Override
  public int getItemCount() {
    return items.size();
  }
}
