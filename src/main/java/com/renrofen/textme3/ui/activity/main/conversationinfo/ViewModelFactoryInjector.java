/*
 * Lets outside code assign a ViewModelProvider.Factory to a ConversationInfoFragment's vmFactory
 * field.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import androidx.lifecycle.ViewModelProvider;

public final class ViewModelFactoryInjector {
   public static void setViewModelFactory(ConversationInfoFragment fragment, ViewModelProvider.Factory factory) {
      fragment.vmFactory = factory;
   }
}
