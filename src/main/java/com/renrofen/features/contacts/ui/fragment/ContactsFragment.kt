/*
 * Supplies a CursorLoader over the system contacts table and feeds each finished cursor into an
 * optional SimpleCursorAdapter. The loader framework calls onCreateLoader, then onLoadFinished
 * with each new cursor and onLoaderReset before that cursor goes away; a null adapter makes both
 * callbacks do nothing.
 */
package com.renrofen.features.contacts.ui.fragment

import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cursoradapter.widget.SimpleCursorAdapter
import androidx.fragment.app.Fragment
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader

class ContactsFragment : Fragment(), LoaderManager.LoaderCallbacks<Cursor> {
    var adapter: SimpleCursorAdapter? = null
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // A detached fragment has no context, so this throws IllegalStateException instead of
        // creating a loader.
        val context = context ?: throw IllegalStateException()
        return CursorLoader(
            context,
            ContactsContract.Contacts.CONTENT_URI,
            null,
            null,
            null,
            null
        )
    }

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        adapter?.swapCursor(data)
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
        // Swapping in null drops the adapter's hold on the old cursor before the loader closes it.
        adapter?.swapCursor(null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }
}
