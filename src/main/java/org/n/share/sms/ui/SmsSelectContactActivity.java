/*
 * Lists the device's contacts grouped under index keys so the user can pick several and text them
 * the "share_content" intent extra. onCreate binds views, wires listeners and the theme color,
 * then loadContacts posts work that fetches the grouped map from SmsUtils, sorts its keys into
 * contactNames and flattens the groups into contactItems in that order. The side bar and list
 * follow each other: choosing a side-bar index scrolls to that key's first contact, and scrolling
 * moves the side-bar highlight to the key of the middle visible contact. With no contacts,
 * SmsUtils.sendSms is called with null recipients and the screen closes. Analytics events are sent
 * only when SdkFacade has a reporter.
 */
package org.n.share.sms.ui;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.app.core.R;
import org.app.core.sms.cache.ContactCache;
import org.app.core.sms.contact.ContactAdapter;
import org.app.core.sms.contact.ContactItem;
import org.app.core.sms.util.SmsUtils;
import org.melberio.sdk.SdkFacade;

/**
 * 选择联系人并通过短信发送分享内容。
 */
public class SmsSelectContactActivity extends Activity {

    private RecyclerView recyclerView;
    private WaveSideBar sideBar;
    private ContactAdapter contactAdapter;
    private String shareContent;
    private TextView sendButton;

    /**
     * Entries here serve as side-bar index labels. Position i on the side bar maps to
     * contactNames.get(i), and they are matched against ContactItem.pinyin.
     */
    private List<String> contactNames = new ArrayList<>();
    /**
     * The adapter is given this same list, so adapter positions match indices here; the scroll
     * listener depends on that.
     */
    private List<ContactItem> contactItems = new ArrayList<>();


    /**
     * Reads sms_main_color from the theme, falling back to sms_bg_color, for the send button's 4dp
     * rounded background and the side-bar text. It needs sendButton and sideBar already found.
     */
    private void applyThemeColor() {
        if(getTheme() != null) {
            TypedArray typedArray = getTheme().obtainStyledAttributes(R.styleable.SmsSelectBgStyle);
            int mianColor = typedArray.getColor(R.styleable.SmsSelectBgStyle_sms_main_color,getResources().getColor(R.color.sms_bg_color));
            typedArray.recycle();
            SmsUtils.setRoundedBackground(sendButton,mianColor, SmsUtils.dpToPx(4));
            sideBar.setTextColor(mianColor);
        }
    }

    /**
     * Shared by the hardware back key and the img_back view, so both produce the same click_back
     * event.
     */
    private void reportBackClick(){
        if (SdkFacade.getReporter() != null) {
            Bundle params = new Bundle();
            params.putString("name_s", "Account_share_to_SMS"); //事件nmae_s
            params.putString("category_s", "click_back");
            SdkFacade.getReporter().onEvent(67262581, params);
        }

    }

    @Override
    public void onBackPressed() {
        reportBackClick();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_sms_select_contact);

        // Null when the extra is absent; it is passed as is to sendSms.
        shareContent = getIntent().getStringExtra("share_content");
        recyclerView = findViewById(R.id.recycle_view_sms);
        sendButton = findViewById(R.id.btn_send);
        sideBar = findViewById(R.id.side_bar);
        contactAdapter = new ContactAdapter();

        // Views and the adapter must be assigned above first, because setupViews and
        // applyThemeColor use them directly.
        setupViews();
        applyThemeColor();
        loadContacts();

        if (SdkFacade.getReporter() != null) {
            Bundle params = new Bundle();
            params.putString("name_s", "Account_share_to_SMS"); //事件nmae_s
            SdkFacade.getReporter().onEvent(67240565, params);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ContactCache.clear();
    }

    protected void loadContacts() {
        //load contacts list
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                Map<String, List<ContactItem>> contactsMap = SmsUtils.loadContactsGrouped(SmsSelectContactActivity.this);
                // A null or empty map reports the no-contact event, sends with no recipients and
                // closes without showing the list.
                if (contactsMap == null || contactsMap.isEmpty()) {

                    if (SdkFacade.getReporter() != null) {
                        Bundle params = new Bundle();
                        params.putString("name_s", "SMS_permissions"); //事件nmae_s
                        params.putString("category_s", "has_SMS_permissions_no_contact");
                        SdkFacade.getReporter().onEvent(67244405, params);
                    }
                    Log.e("smsUtil","===no contacts==== ");
                    SmsUtils.sendSms(SmsSelectContactActivity.this, shareContent, null);
                    finish();
                    return;
                }
                // The fields are replaced with new lists, not filled in place; the listeners read
                // the fields on each event and so see the new lists.
                contactNames = SmsUtils.sortKeys(contactsMap);
                contactItems = SmsUtils.getContactsByKeys(contactNames, contactsMap);
                if (contactAdapter != null) {
                    contactAdapter.setItems(contactItems);
                    contactAdapter.notifyDataSetChanged();
                }

                if (sideBar != null) {
                    // Side-bar position i corresponds to contactNames.get(i), which the select
                    // listener relies on.
                    String[] indexArray = contactNames.toArray(new String[contactNames.size()]);
                    sideBar.setIndexItems(indexArray);
                }
            }
        });
    }

    private void setupViews() {
        // Final so the scroll listener can use this same manager.
        final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(contactAdapter);
        recyclerView.addItemDecoration(
                new LineItemDecoration(getResources().getColor(R.color.invite_float_line_item),
                        (int) SmsUtils.dpToPx(1)));
        recyclerView.setLayoutManager(layoutManager);

        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(int index) {
                try {
                    String indexLetter = contactNames.get(index);
                    // An index outside contactNames throws and is only logged.
                    int pos = contactAdapter.indexOfName(indexLetter);
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    // Offset 0 puts the group's first contact at the top of the list.
                    layoutManager.scrollToPositionWithOffset(pos, 0);
                } catch (Exception e) {
                    Log.e("smsSelectUi", "SelectIndex: ", e);
                }
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                try {
                    int firstVisibleItemPosition = ((LinearLayoutManager)layoutManager).findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = ((LinearLayoutManager)layoutManager).findLastVisibleItemPosition();
                    // Takes the middle visible row: first 10 and last 17 give (17 - 10) / 2 + 10 =
                    // 13. With no visible rows both are -1, so get(-1) throws and the error is
                    // logged.
                    int pos = (lastVisibleItemPosition - firstVisibleItemPosition)/2 + firstVisibleItemPosition;
                    ContactItem item = contactItems.get(pos);
                    String indexLetter = item.pinyin;
                    // Stays 0, the first key, when the middle contact's key is not among
                    // contactNames.
                    int index = 0;
                    for (int i = 0; i < contactNames.size(); i++) {
                        if (TextUtils.equals(contactNames.get(i), indexLetter)) {
                            index = i;
                            break;
                        }
                    }
                    sideBar.setCurrentIndex(index);
                } catch (Exception e) {
                    Log.e("smsSelectUi", "onScrolled: ", e);
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ContactItem> contacts = contactAdapter.getSelectedItems();

                if (SdkFacade.getReporter() != null) {
                    Bundle params = new Bundle();
                    params.putString("name_s", "Account_share_to_SMS"); //事件nmae_s
                    params.putString("category_s", "click_send_SMS"); //点击send 事件
                    SdkFacade.getReporter().onEvent(67262581, params);
                }

                // An empty selection shows a toast and keeps the screen open; the send-click event
                // has already been reported by then.
                if (contacts.isEmpty()) {
                    Toast.makeText(SmsSelectContactActivity.this, R.string.sms_no_select_contact, Toast.LENGTH_SHORT).show();
                    return;
                }

                // One number per selected contact, in the order the adapter returns them; repeated
                // numbers are kept.
                List<String> phoneNumbers = new ArrayList<>();
                for (ContactItem item: contacts) {
                    phoneNumbers.add(item.number);
                }
                SmsUtils.sendSms(SmsSelectContactActivity.this, shareContent, phoneNumbers);
                if (SdkFacade.getReporter() != null) {
                    Bundle params = new Bundle();
                    params.putString("name_s", "Account_share_to_SMS"); //事件nmae_s
                    params.putString("category_s", "chose_friend");
                    SdkFacade.getReporter().onEvent(67262581, params);
                }
                // Closes right after sendSms returns; nothing here checks whether sending worked.
                finish();
            }
        });

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportBackClick();
                finish();
            }
        });
    }


}
