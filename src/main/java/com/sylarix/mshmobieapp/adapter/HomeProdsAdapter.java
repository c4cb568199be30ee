/*
 * Serves two row layouts for a product list based only on position. getItemViewType gives the
 * first five positions type RecyclerView_Item_1 and all later positions RecyclerView_Item_2, as
 * enum ordinals. onCreateViewHolder inflates the matching layout into ViewHolderA, which has an
 * image, or ViewHolderB, which has none. The item count comes from mSize, and binding does not
 * fill in the rows.
 */
package com.sylarix.mshmobieapp.adapter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylarix.msinsurance.R;

public class HomeProdsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private LayoutInflater mInflater;
    /**
     * Returned by getItemCount as the number of rows.
     */
    private int mSize;

    //定义一个枚举类型的数据定义两种不同的条目分类
    public enum ITEM_TYPE{
        /**
         * The ordinal of each constant is the int view type: 0 for this one, 1 for
         * RecyclerView_Item_2.
         */
        RecyclerView_Item_1,
        RecyclerView_Item_2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       //添加判断复用布局
        if (viewType==ITEM_TYPE.RecyclerView_Item_1.ordinal()){
             View view =mInflater.inflate(R.layout.item_home_prod_recyclerview1,null);
             return new ViewHolderA(view);
        }else if (viewType==ITEM_TYPE.RecyclerView_Item_2.ordinal()){
              View view =mInflater.inflate(R.layout.item_home_prod_recyclerview2,null);
              return new ViewHolderB(view);
        }
        // getItemViewType only produces ordinals 0 and 1, so this return is reached only for other
        // view types.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mSize;
    }

    //覆写这个函数来获取当前条目是什么类型
    @Override
    public int getItemViewType(int position) {
        // For example, position 3 gives ordinal 0 and a ViewHolderA row, while position 7 gives
        // ordinal 1 and a ViewHolderB row.
        if (position<5){
            //如果position小于5，我们就把它当做RecyclerView_Item_1来处理
            return ITEM_TYPE.RecyclerView_Item_1.ordinal(); //Item_Type.RecyclerView_Item_1返回的是一个0，1，2……
        }else {
            return ITEM_TYPE.RecyclerView_Item_2.ordinal();//否则当做RecyclerView_Item_2处理
        }
    }
    //Item_A的ViewHolder
    class ViewHolderA extends RecyclerView.ViewHolder{
        /**
         * Views for the first five positions: a container, an image and a text.
         */
        private LinearLayout layout;
        private ImageView img;
        private TextView msg;

        public ViewHolderA(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            img = (ImageView) itemView.findViewById(R.id.img);
            msg = (TextView) itemView.findViewById(R.id.msg);
        }
    }

    //Item_B的Viewholder
    class ViewHolderB extends RecyclerView.ViewHolder{
        /**
         * Views for positions 5 and above: a container and a text, with no image.
         */
        private LinearLayout layout;
        private TextView msg;

        public ViewHolderB(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.layout);
            msg = (TextView) itemView.findViewById(R.id.msg);

        }
    }

}
