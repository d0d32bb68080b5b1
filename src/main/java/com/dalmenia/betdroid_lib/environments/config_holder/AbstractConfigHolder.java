/*
 * Keeps a registry of configuration items organized into tagged groups, where each item wraps a
 * value object created by reflection from the class passed to the constructor. `itm` creates an
 * item, adds it to a group and to the flat `items` list, and gives it its position in that list as
 * its index. `grp` tags a finished group, registers it in the given holder's group list and map,
 * then stamps the group tag on each item and indexes the item by full name. Items must be created
 * with `itm` before their group is passed to `grp`, because `grp` only sees the items the group
 * holds at that moment.
 */
package com.dalmenia.betdroid_lib.environments.config_holder;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public abstract class AbstractConfigHolder<IVT extends ItemValue>
{
    private final Class<IVT> itemValueClass;

    final HashMap<String, GroupHolder<IVT>> groupsMap = new HashMap<String, GroupHolder<IVT>>();
    final List<GroupHolder<IVT>> groups = new ArrayList<>();

    final HashMap<String, ItemHolder<IVT>> itemsMap = new HashMap<String, ItemHolder<IVT>>();
    final List<ItemHolder<IVT>> items = new ArrayList<>();

    public AbstractConfigHolder(Class<IVT> itemValueClass)
    {
        this.itemValueClass = itemValueClass;
    }

    @NonNull
    public IVT getItem(@NonNull ItemHolder item) {
        // Looks up the holder stored at the argument's index and returns its value. `itm` sets
        // each index to the position the holder takes in `items`, so the two match.
        return items.get(item.getIndex()).get();
    }

    public List<GroupHolder<IVT>> getGroups() {
        return groups;
    }

    public ItemHolder<IVT> getItemHolder(String itemFullName) {
        return itemsMap.get(itemFullName);
    }

    public List<ItemHolder<IVT>> getItems() {
        return items;
    }

    @NonNull
    public <T extends GroupHolder<IVT>> T grp(
            AbstractConfigHolder outerClassInstance,
            String groupTag,
            T group) {
        // The group itself goes into `outerClassInstance`'s lists. Its items are keyed in this
        // instance's `itemsMap`.
        group.setTag(groupTag);

        outerClassInstance.groups.add(group);
        outerClassInstance.groupsMap.put(group.getTag(), group);

        // Only items already in the group are tagged and indexed here. An item added to the group
        // after this call gets no group tag and no full-name entry.
        for(ItemHolder itemHolder: group.getItems()) {
            itemHolder.groupTag = groupTag;
            itemsMap.put(itemHolder.getFullName(), itemHolder);
        }

        return group;
    }

    @NonNull
    public ItemHolder<IVT> itm(GroupHolder<IVT> group, String tag) {
        // The index is the count of items created so far. The first item gets 0 and the second
        // gets 1, matching where the add below places each one.
        int index = items.size();
        ItemHolder<IVT> newItemHolder = new ItemHolder<>(
                index,
                newInstanceOfItemValue()
        );

        newItemHolder.setTag(tag);
        group.items.add(newItemHolder);
        group.itemsMap.put(newItemHolder.getTag(), newItemHolder);

        items.add(newItemHolder);

        return newItemHolder;
    }

    public IVT newInstanceOfItemValue() {
        try {
            // `Class.newInstance` needs an accessible no-argument constructor. Either failure is
            // printed and rethrown unchecked, so callers never receive null.
            return this.itemValueClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }
}
