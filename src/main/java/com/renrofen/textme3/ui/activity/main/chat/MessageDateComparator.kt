/*
 * Orders messages by date ascending; this is used as a Comparator or called directly.
 */
package com.renrofen.textme3.ui.activity.main.chat

import com.renrofen.textme3.data.local.entity.Message

internal object MessageDateComparator : Comparator<Message> {
    override fun compare(o1: Message?, o2: Message?): Int {
        return compareByDate(o1, o2)
    }

    fun compareByDate(m1: Message?, m2: Message?): Int {
        // A null m1 is checked first, so (null, x) gives -1, (x, null) gives 1 and (null, null)
        // also gives -1.
        if (m1 == null) {
            return -1
        }
        return if (m2 == null) {
            1
        } else m1.date.compareTo(m2.date)
    }
}
