package com.renrofen.tml.ui.activity

import androidx.lifecycle.ViewModel

/** The view model of the TML host activity; the pages' state lives in the hosted fragment's. */
class TMLActivityViewModel : ViewModel()
