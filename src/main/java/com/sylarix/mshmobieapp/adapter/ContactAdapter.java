/*
 * Turns a list of contacts into a RecyclerView list grouped by first letter, with a header row
 * before each group and selectable contact rows below it. When the adapter is built, each contact
 * gets a key made of its pinyin, phone and index. The keys are sorted by first character with
 * non-letters last, then flattened into sortedItems with header rows inserted, while
 * characterHeaders records the header letters in display order. Tapping a contact toggles it in
 * selectedContacts and keeps a select-all icon and the host ContactsAddActivity's selected flag in
 * step. The context must be a ContactsAddActivity, because both the constructor and the click
 * handler cast it.
 */
package com.sylarix.mshmobieapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sylarix.mshmobieapp.activity.ContactsAddActivity;
import com.sylarix.mshmobieapp.bean.Contact;
import com.sylarix.mshmobieapp.utils.PinyinUtils;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * --通讯录选择---适配器
 */
public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These ordinals are stored as each row's type and are returned by getItemViewType.
     */
    public enum ITEM_TYPE{
        ITEM_TYPE_CHARACTER,//通讯录 头显示
        ITEM_TYPE_CONTACT//通讯录item显示
    }
    private List<Contact> contacts;//通讯录中所有联系人
    /**
     * Holds row objects taken from sortedItems, not the contacts passed in, because rows are
     * rebuilt as new Contact objects.
     */
    private List<Contact> selectedContacts = new ArrayList<>();//被选中的联系人

    private List<Contact> sortedItems;//排序后的通讯录数据
    private List<String> characterHeaders;//通讯录适配器中每个字母item字符串列表【A、B、C。。。】

    /**
     * The index at the end of each key keeps keys unique even when two contacts share a name and
     * phone.
     */
    private List<String> contactNames;//排序后的 拼音+手机号+序号 key列表

    private Context context;
    private LayoutInflater inflater;
    private ImageView selectAllIcon;

    public ContactAdapter(Context context, List<Contact> contacts, ImageView selectAllIcon) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.selectAllIcon = selectAllIcon;
        // A null list becomes an empty one, so the adapter shows no rows.
        if(null == contacts) {
            this.contacts = new ArrayList<>();
        } else {
            this.contacts =contacts;
        }
        // Sorting happens only here; later changes to the list passed in do not change the rows.
        buildSortedItems();
        ((ContactsAddActivity)context).dismissLoadingDialog();
    }
    private void buildSortedItems(){
        // contactMap links each key back to its contact so the contact can be found again after
        // the keys are sorted.
        contactNames = new ArrayList<>();//拼音+手机号+序号 key列表
        Map<String, Contact> contactMap = new HashMap<>();
        for(int i=0; i<contacts.size();i++){
            String name = PinyinUtils.toPinyin(contacts.get(i).getmName());//中文转拼音
            String nameContactNumKey = name+contacts.get(i).getmPhone()+i;//将拼音、手机号、序号拼接为key，value为对应联系人实体对象
            contactMap.put(nameContactNumKey,contacts.get(i));
            contactNames.add(nameContactNumKey);
        }
        //按照首字母排序，非字母开头的排在后面
        Collections.sort(contactNames, new LetterComparator());

        sortedItems = new ArrayList<>();//按首字母排序后的通讯录列表
        characterHeaders = new ArrayList<>();//通讯录适配器中每个字母item字符串列表
        for (int i = 0; i < contactNames.size(); i++) {
            String nameContactNumKey = contactNames.get(i);
            // The group is the first character of the key in upper case, e.g. a key starting with
            // "z" goes under "Z".
            String firstCharacter = (""+nameContactNumKey.charAt(0)).toUpperCase(Locale.ENGLISH);
            if(!characterHeaders.contains(firstCharacter)){//保存字母
                // The hashCode of a one-character string equals that character's code, so 65..90
                // tests for A to Z.
                if(firstCharacter.hashCode() >=65&& firstCharacter.hashCode()<=90){//首字母为A~Z
                    characterHeaders.add(firstCharacter);
                    sortedItems.add(new Contact(firstCharacter, "",ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                }else{//通讯录联系人，首字母为非字母
                    // All non-letter initials share a single "#" header, added once; because the
                    // comparator sorts them last, this header follows every letter group.
                    if(!characterHeaders.contains("#")){
                        characterHeaders.add("#");
                        sortedItems.add(new Contact("#", "",ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()));
                    }
                }
            }
            // Example: keys starting with 'b', 'a' and '9' give the rows header A, the a-contact,
            // header B, the b-contact, header #, the 9-contact.
            sortedItems.add(new Contact(contactMap.get(nameContactNumKey).getmName(),contactMap.get(nameContactNumKey).getmPhone(), ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()));
        }
    }

    /**
     * Orders keys by first character only: initials from A to Z come before all others, and within
     * each side keys are ordered by character code.
     */
    class LetterComparator implements Comparator<String> {
        @Override
        public int compare(String contactKey1, String contactKey2) {
                int contactKey1Hash = (""+contactKey1.charAt(0)).toUpperCase().hashCode();
                int contactKey2Hash = (""+contactKey2.charAt(0)).toUpperCase().hashCode();
                //是否非A-Z开头
                boolean isDigit1 = contactKey1Hash>=65 && contactKey1Hash<=90 ? false : true;
                boolean isDigit2 = contactKey2Hash>=65 && contactKey2Hash<=90 ? false : true;

																					// A non-letter initial sorts after a letter initial,
																					// and a letter initial sorts before a non-letter
																					// one.
																					if(isDigit1 && !isDigit2) {
                    return 1;
                } else if(!isDigit1 && isDigit2) {
                    return -1;
                } else {
                    return contactKey1Hash - contactKey2Hash;
                }
        }
    }

    /**
     * 返回列表中同步排序后的数据item
     */
    public List<Contact> getItems() {
        return sortedItems;
    }
    /**
     * Returns the index of the first row whose name equals the given letter or "#", or -1 when
     * that header does not exist.
     */
    public int findCharacterPosition(String key){
        if(characterHeaders.contains(key)){
            for(int i=0;i<sortedItems.size();i++){
                if(sortedItems.get(i).getmName().equals(key)){
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return sortedItems == null ? 0 : sortedItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the type stored on the row, which buildSortedItems set to one of the ITEM_TYPE
        // ordinals.
        return sortedItems.get(position).getmType();
    }

    /**
     * 返回被选中的条目
     */
    public List<Contact> getSelectedContacts() {
        // Returns the live list, so later taps still change what the caller holds.
        return  selectedContacts;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CharacterViewHolder) {
            ((CharacterViewHolder) holder).catalogView.setText(sortedItems.get(position).getmName());
        } else if (holder instanceof ContactViewHolder){
            Contact contactData = sortedItems.get(position);
            ((ContactViewHolder) holder).nameView.setText(contactData.getmName());
            ((ContactViewHolder) holder).phoneView.setText(contactData.getmPhone());

            // Membership is checked with List.contains, so it depends on Contact's equals.
            if(selectedContacts.contains(sortedItems.get(position))) {
                ((ContactViewHolder) holder).selectView.setImageResource(R.drawable.contact_icon_selected);
            } else {
                ((ContactViewHolder) holder).selectView.setImageResource(R.drawable.contact_icon_unselected);
            }

            ((ContactViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选中该联系人，全部选中时更新全选图标
                    if(!(selectedContacts.contains(contactData))){
                        selectedContacts.add(contactData);
                        // Everything counts as selected when the selection count equals the row
                        // count minus the header count, e.g. 8 rows with 3 headers need 5
                        // selections.
                        if(selectedContacts.size() == (sortedItems.size()-characterHeaders.size())){
                            selectAllIcon.setImageResource(R.drawable.contact_icon_selected);
                            ((ContactsAddActivity)context).selected = true;
                        }
                    }else{
                        //取消选中，并取消全选
                        selectedContacts.remove(contactData);
                        // Removing any single contact clears both the select-all icon and the
                        // flag.
                        selectAllIcon.setImageResource(R.drawable.contact_icon_unselected);
                        ((ContactsAddActivity)context).selected = false;
                    }
                    // Rebinds every row so each selection icon matches selectedContacts.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Any type other than the header ordinal gets a contact row.
        if(viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {//通讯录头部显示
            View view = inflater.inflate(R.layout.item_character, parent, false);
            holder = new CharacterViewHolder(view);
        }else{//通讯录item项显示
            View view = inflater.inflate(R.layout.item_contact, parent, false);
            holder = new ContactViewHolder(view);
        }
        return holder;
    }


    class ContactViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;//通讯录中联系人名字
        TextView phoneView;//通讯录中联系人手机号
        ImageView selectView;//通讯录中每个联系人被选中的小图标按钮
        View dividerView;//通讯录中每个联系人的分隔线
        ContactViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_contact_name);
            phoneView = itemView.findViewById(R.id.tv_contact_phone);
            selectView = itemView.findViewById(R.id.iv_contact_select);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }

    //A B C 等等 头显示
    class CharacterViewHolder extends  RecyclerView.ViewHolder{
        TextView catalogView;
        CharacterViewHolder( View itemView) {
            super(itemView);
            catalogView = itemView.findViewById(R.id.catalog);
        }
    }

}
