/*
 * Lets outside code assign a ViewModelProvider.Factory to a ConversationInfoFragment2's
 * viewModelFactory field.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryBinder {
   public static void setViewModelFactory(ConversationInfoFragment2 fragment, ViewModelProvider.Factory factory) {
      fragment.viewModelFactory = factory;
   }
}
