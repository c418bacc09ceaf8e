/*
 * An EditText that tells the keyboard it accepts GIF and PNG content and forwards each committed
 * item's URI to one registered MimeCommitListener. onCreateInputConnection wraps the platform
 * connection so that every content commit passes through a callback. The callback first requests
 * read permission when the keyboard's flags ask for it, then hands over the link URI if there is
 * one, otherwise the content URI. When no listener is set, commits are still accepted but go
 * nowhere. onKeyPreIme also sends Back presses through the view's own key handling before the
 * keyboard sees them.
 */
package com.renrofen.features.chat.ui.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.BuildCompat
import androidx.core.view.inputmethod.EditorInfoCompat
import androidx.core.view.inputmethod.InputConnectionCompat
import timber.log.Timber

class ChatComposerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface MimeCommitListener {
        fun onCommitContent(uri: Uri?, isContentUri: Boolean)
    }

    private var mimeCommitListener: MimeCommitListener? = null

    override fun onCreateInputConnection(info: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(info)
        // Only these two types are declared, and the keyboard uses this list to decide which rich
        // content it may commit here.
        val mimeTypes = arrayOf("image/gif", "image/png")
        EditorInfoCompat.setContentMimeTypes(info, mimeTypes)
        val callback = InputConnectionCompat.OnCommitContentListener { inputContentInfo, flags, _ ->
            // Flag 1 asks for read permission on the committed content URI
            if (BuildCompat.isAtLeastNMR1() && flags and 1 != 0) {
                // If permission can't be granted, returning false rejects the commit and the
                // listener is never called.
                try {
                    inputContentInfo.requestPermission()
                } catch (e: Exception) {
                    Timber.e(e.toString())
                    return@OnCommitContentListener false
                }
            }
            if (mimeCommitListener != null) {
                Timber.d("contentURI: ${inputContentInfo.contentUri}, description: ${inputContentInfo.description}, linkUri:${inputContentInfo.linkUri}")

                // A link URI, when the keyboard supplies one, wins over the content URI, and
                // isContentUri tells the receiver which of the two it got.
                if (inputContentInfo.linkUri != null) {
                    mimeCommitListener?.onCommitContent(
                        inputContentInfo.linkUri,
                        isContentUri = false
                    )
                } else {
                    mimeCommitListener?.onCommitContent(
                        inputContentInfo.contentUri,
                        isContentUri = true
                    )
                }
            }
            // return true if succeeded, false otherwise
            true
        }

        // When the superclass creates no connection, null is returned and no commit callback is
        // installed.
        return connection?.let { InputConnectionCompat.createWrapper(it, info, callback) }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        // Both the DOWN and UP events of Back go through dispatchKeyEvent, so an OnKeyListener on
        // this view sees them. Returning false still lets the keyboard handle Back, for example to
        // close itself.
        if ((event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) ||
            (event.keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN)
        ) {

            Timber.d("onKeyPreIme: $event")
            dispatchKeyEvent(event)
            return false
        }
        return super.onKeyPreIme(keyCode, event)
    }

    fun setCommitListener(mimeCommitListener: MimeCommitListener?) {
        this.mimeCommitListener = mimeCommitListener
    }
}
