/*
 * Supplies a ViewPager2 with two pages, each a ContactList2Fragment created for its page position.
 */
package com.renrofen.textme3.ui.activity.main.contact2.list

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ContactsPagerAdapter2(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return 2
    }

    override fun createFragment(position: Int): Fragment {

        return ContactList2Fragment.newInstance(position)
    }
}
