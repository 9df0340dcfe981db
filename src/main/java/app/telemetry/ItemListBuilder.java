/*
 * Turns every entry of a FlatRootTable into a CacheEntry2, in index order, and hands the list to
 * ExperimentCenter.setItems. Zero entries hand over an empty list.
 */
package app.telemetry;

import java.util.ArrayList;

public final class ItemListBuilder {

    public static final void build(FlatRootTable root) {
        ArrayList<CacheEntry2> itemList = new ArrayList<>();
        int entryCount = root.getEntryCount();
        for (int i = 0; i < entryCount; i++) {
            CacheEntry2.Factory factory = CacheEntry2.FACTORY;
            itemList.add(CacheEntry2.Factory.create(root.getEntry(i)));
        }
        ExperimentCenter.INSTANCE.setItems(itemList);
    }
}
