/*
 * Lets the user pick phone contacts from the device address book. Once READ_CONTACTS is granted,
 * either at once or through requestPermissionsAgain, it sets up the list and the letter side bar.
 * It then reads contacts on a background thread and hands the result to a ContactAdapter on the UI
 * thread. The adapter holds the selected set, while the select-all toggle and its icon ivSelect,
 * which is also given to the adapter, are driven from here. If permission is refused, the screen
 * closes.
 */
package com.sylarix.mshmobieapp.activity;

import android.Manifest;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylarix.mshmobieapp.adapter.ContactAdapter;
import com.sylarix.mshmobieapp.base.BaseActivity;
import com.sylarix.mshmobieapp.bean.Contact;
import com.sylarix.mshmobieapp.utils.DensityUtils;
import com.sylarix.mshmobieapp.view.QuickSideBarTipsItemView;
import com.sylarix.mshmobieapp.view.QuickSideBarView;
import com.sylarix.mshmobieapp.view.callback.OnQuickSideBarTouchListener;
import com.sylarix.msinsurance.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：通讯录导入页面
 */
public class ContactsAddActivity extends BaseActivity {
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.quickSideBarView)
    QuickSideBarView quickSideBarView;
    @BindView(R.id.quickSideBarTipsItemView)
    QuickSideBarTipsItemView quickSideBarTipsItemView;

    /**
     * Whether select-all is on. Reset to false whenever initSideBar runs.
     */
    public boolean selected = false;
    LinearLayoutManager layoutManager;
    ContactAdapter adapter;

    /**
     * Background loader thread, kept so onDestroy can interrupt it.
     */
    private Thread loadThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title bar flags are set before super.onCreate, so they are already in place while
        // BaseActivity's onCreate runs.
        setTitleShown(true);
        setLeftVisible(true);
        setRightVisible(true);
        setTitleRightTextVisible(true);
        setRightIconVisible(false);
        setRightIcon2Visible(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_add);
        setStatusBarColor(R.color.white);
        setTitleBarBackgroundRes(R.color.white);
        setTitleText("通讯录导入");
        setTitleTextColor(getResources().getColor(R.color.ff333333));
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // Binding comes after setContentView because the bound views live in that layout.
        ButterKnife.bind(this);
        // The left title slot swaps its icon for a text label, and tapping anywhere in layoutLeft
        // closes the screen.
        ivTitleLeft.setVisibility(View.GONE);
        tvTitleLeft.setVisibility(View.VISIBLE);
        tvTitleLeft.setText("取消");
        tvTitleRight.setText("确定");
        setTitleRightTextColor(getResources().getColor(R.color.fffd4f06));

        layoutLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Without the permission, setup waits for requestPermissionsAgain, so adapter stays null
        // until then.
        if (hasPermissions(Manifest.permission.READ_CONTACTS)) {
            initSideBar();
            loadContactsAsync();
        } else {
            requestPermissions(Manifest.permission.READ_CONTACTS);
        }
    }

    private void initSideBar() {
        selected = false;
        ivSelect.setImageResource(R.drawable.contact_icon_unselected);
        tvTitleRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        //设置QuickSideBarTipsItemView 和 指定的RecyclerView
        quickSideBarView.setOnQuickSideBarTouchListener(new OnQuickSideBarTouchListener() {
            @Override
            public void onEnabledChanged(boolean enabled) {
                // Shows the tip bubble only while the side bar reports itself enabled.
                quickSideBarTipsItemView.setVisibility(enabled ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onProgress(String letter, int index, float y) {
                // Scrolls so the position the adapter returns for the touched letter sits at the
                // top of the list, with zero offset.
                layoutManager.scrollToPositionWithOffset(adapter.findCharacterPosition(letter), 0);
                quickSideBarTipsItemView.setText(letter);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) quickSideBarTipsItemView.getLayoutParams();
                // Moves the tip bubble to follow the touch. The margin is y minus the
                // DensityUtils.px2dip value of the tip height dimension divided by 2.8, truncated
                // to int. For example, y = 200 with a value of 56 gives 200 - 20 = 180.
                layoutParams.topMargin = (int) (y - DensityUtils.px2dip(ContactsAddActivity.this, getResources().getDimension(R.dimen.height_quicksidebartips)) / 2.8);
                quickSideBarTipsItemView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void requestPermissionsAgain(String[] permissions, boolean isGrantedAgain) {
        // Granted on the second request runs the same setup as the granted path in onCreate.
        // Refused leaves the screen.
        if (isGrantedAgain) {
            initSideBar();
            loadContactsAsync();
        } else {
            finish();
        }
    }

    /**
     * Builds one Contact per distinct phone number, so a contact with two different numbers
     * appears twice with the same id and name. Returns null if the query yields no cursor or no
     * rows, or if a SecurityException is thrown before the list is created.
     */
    private List<Contact> loadContacts() {
        List<Contact> contacts = null;
        try {
            Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{ContactsContract.Contacts._ID,
                    ContactsContract.Contacts.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    contacts = new ArrayList<>();
                    // Column indexes follow the projection: 0 is _ID and 1 is DISPLAY_NAME.
                    while (cursor.moveToNext()) {
                        //以联系人id为骨架
                        int conId = cursor.getInt(0);
                        //根据联系人id查询出此联系人的所有电话号码
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + conId, null, null);
                        // A null phone cursor yields a single entry with an empty phone. A cursor
                        // with no rows adds nothing for that contact.
                        if (phones != null) {
                            if (phones.getCount() > 0) {
                                List<String> mPhoneTemp = new ArrayList<>();
                                while (phones.moveToNext()) {
                                    // Spaces are stripped before the duplicate check and before
                                    // storing, so "555 1234" and "5551234" give one entry. The
                                    // check covers only this contact's numbers, so the same number
                                    // under two contacts is kept twice.
                                    String tel = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    //同一联系人的重复号码只添加一次
                                    if (!mPhoneTemp.contains(tel.replaceAll(" ", ""))) {
                                        mPhoneTemp.add(tel.replaceAll(" ",""));
                                        Contact mContact = new Contact();
                                        mContact.setContId(String.valueOf(conId));
                                        mContact.setmName(cursor.getString(1));
                                        mContact.setmPhone(tel.replaceAll(" ",""));
                                        contacts.add(mContact);
                                    }
                                }
                            }
                            // Closed inside the loop, so at most one phone cursor is open at a
                            // time.
                            phones.close();
                        }else {
                            Contact mContact = new Contact();
                            mContact.setContId(String.valueOf(conId));
                            mContact.setmName(cursor.getString(1));
                            mContact.setmPhone("");
                            contacts.add(mContact);
                        }
                    }
                }
                cursor.close();
            }
        } catch (SecurityException e) {
            // Loading stops here, and whatever was gathered so far is returned, or null if the
            // list was never created.
            e.printStackTrace();
        }

        return contacts;
    }

    /**
     * Shows a loading dialog, then reads contacts off the main thread, since each contact triggers
     * its own phone query.
     */
    private void loadContactsAsync() {
        showLoadingDialog("", null);
        loadThread = new Thread() {
            @Override
            public void run() {
                final List<Contact> contacts = loadContacts();
                // The adapter and RecyclerView must be touched on the UI thread, so the result is
                // posted back. A null list goes to the adapter as is.
                runOnUiThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                adapter = new ContactAdapter(ContactsAddActivity.this, contacts, ivSelect);
                                recyclerView.setAdapter(adapter);
                            }
                        });
            }
        };
        loadThread.start();
    }

    @Override
    protected void onDestroy() {
        if (loadThread != null) {
            // Signals the loader thread and drops the reference before the activity is torn down.
            loadThread.interrupt();
            loadThread = null;
        }
        super.onDestroy();
    }

    /**
     * Switching select-all off empties the adapter's selected set. Switching it on clears the set
     * first, so nothing is added twice, then adds every item whose type ordinal is
     * ITEM_TYPE_CONTACT and skips other item types. notifyDataSetChanged then redraws all rows to
     * reflect the new selection.
     */
    @OnClick(R.id.layout_select)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_select) {
            if (selected) {
                selected = false;
                ivSelect.setImageResource(R.drawable.contact_icon_unselected);
                adapter.getSelectedContacts().clear();
            } else {
                selected = true;
                ivSelect.setImageResource(R.drawable.contact_icon_selected);
                adapter.getSelectedContacts().clear();
                for (Contact contact : adapter.getItems()) {
                    if (contact.getmType() == ContactAdapter.ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal()) {
                        adapter.getSelectedContacts().add(contact);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
