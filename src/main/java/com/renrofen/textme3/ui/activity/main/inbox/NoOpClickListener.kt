package com.renrofen.textme3.ui.activity.main.inbox

import android.content.DialogInterface

// Dialog button click listeners
val NoOpClickListener = DialogInterface.OnClickListener { dialog, which ->
    // Do nothing
}
