/*
 * Compares an old and a new list of messages position by position, on behalf of the superclass
 * h.a_2. The no-argument a returns the size of the old list and b the size of the new one. The
 * two-position b treats two messages as the same item when their ids are equal, and c does so when
 * the Message objects themselves are equal. Both lists are held by reference.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import androidx.recyclerview.widget.h;

import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.util.AppLogger;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class MessageDiffCallback extends h.a_2 {

    private final List<Message> newMessages;
    private final List<Message> oldMessages;

    /**
     * The new list comes before the old one here. Swapping them at a call site would swap the
     * sizes that a and b report.
     */
    public MessageDiffCallback(List<Message> newList, List<Message> oldList) {

        super();

        Intrinsics.checkNotNullParameter(newList, "newList");
        Intrinsics.checkNotNullParameter(oldList, "oldList");

        this.newMessages = newList;
        this.oldMessages = oldList;
    }

    @Override
    public int a() {
        return this.oldMessages.size();
    }

    @Override
    public int b() {
        return this.newMessages.size();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {

        // A null message entry raises a NullPointerException here. It is logged and reported, and
        // the pair is then treated as different items instead of crashing the comparison.
        try {
            return Intrinsics.areEqual(this.oldMessages.get(oldItemPosition).getId(),
                    this.newMessages.get(newItemPosition).getId());
        } catch (NullPointerException npe) {
            AppLogger.INSTANCE.log("MessageDiffCallback: " + npe);
            AppLogger.INSTANCE.logException(npe);
            return false;
        }
    }

    @Override
    public boolean c(int oldItemPosition, int newItemPosition) {

        return Intrinsics.areEqual(this.oldMessages.get(oldItemPosition), this.newMessages.get(newItemPosition));
    }
}
