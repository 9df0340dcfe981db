/*
 * Backs a RecyclerView that mixes group header rows and selectable contact rows from one flat
 * ContactItem list given to setItems. Each item's type picks the row: 1 is a header showing only
 * the name, and any other value is a contact row with name, number and check view. Selection is
 * kept twice, in each item's selected flag and in the selectedItems list that getSelectedItems
 * returns.
 */
package org.app.core.sms.contact;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.app.core.R;

public class ContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * While null, the adapter reports zero rows.
     */
    private List<ContactItem> items;

    /**
     * Only contact rows add to this list, during binding and on clicks.
     */
    private List<ContactItem> selectedItems = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        ContactItem contactEntity = items.get(position);
        if (contactEntity == null) {
            return 0;
        }
        return contactEntity.type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ContactItem contactEntity = items.get(position);
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            PinyinViewHolder vh = (PinyinViewHolder) viewHolder;
            vh.nameView.setText(contactEntity.name);
        } else {
            ContactViewHolder vh = (ContactViewHolder) viewHolder;

            vh.nameView.setText(contactEntity.name);
            vh.numberView.setText(contactEntity.number);
            // An item that is already selected is recorded the first time its row is bound; the
            // contains check stops rebinds from adding it twice.
            if (contactEntity.selected && !selectedItems.contains(contactEntity)) {
                selectedItems.add(contactEntity);
            }
            vh.checkView.setSelected(contactEntity.selected);
            // Holders are recycled, so the listener is replaced on every bind so that it acts on
            // the item now shown.
            vh.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Inverts what the check view shows, which bind set from the item's flag.
                    boolean newState = !vh.checkView.isSelected();
                    contactEntity.selected = newState;
                    vh.checkView.setSelected(contactEntity.selected);
                    if (newState) {
                        selectedItems.add(contactEntity);
                    } else if (selectedItems.contains(contactEntity)) {
                        selectedItems.remove(contactEntity);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // The int argument is the view type from getItemViewType: 1 gives the header layout, and
        // anything else gives the contact layout.
        if (position == 1) {
            return new PinyinViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.layout_sms_pinyin_item, viewGroup, false));
        }
        return new ContactViewHolder(
                LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.layout_sms_contact_item, viewGroup, false));
    }

    /**
     * Returns the first index whose name matches, -1 if none does, and 0 when the list is null or
     * empty; for [A header, Alice, B header] and name "B" it returns 2.
     */
    public int indexOfName(String name) {
        if (items == null || items.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < items.size(); i++) {
            if (TextUtils.equals(items.get(i).name, name)) {
                return i;
            }
        }
        return -1;
    }

    public void setItems(List<ContactItem> items) {
        this.items = items;
    }

    class ContactViewHolder extends RecyclerView.ViewHolder {
        private final View rootView;
        private final TextView nameView;
        private final TextView numberView;
        private final TextView checkView;

        public ContactViewHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.rl_sms_root);
            ImageView headerView = view.findViewById(R.id.img_sms_header);
            nameView = view.findViewById(R.id.tv_sms_name);
            numberView = view.findViewById(R.id.tv_sms_number);
            checkView = view.findViewById(R.id.cb_sms_select);
        }
    }

    class PinyinViewHolder extends RecyclerView.ViewHolder {
        private final TextView nameView;

        public PinyinViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_pinyin);
        }
    }

    /**
     * The adapter's own list is returned, so later clicks keep changing what the caller holds.
     */
    public List<ContactItem> getSelectedItems() {
        return selectedItems;
    }


}
