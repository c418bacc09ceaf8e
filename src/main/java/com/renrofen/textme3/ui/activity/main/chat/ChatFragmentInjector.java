/*
 * Static setters that place each dependency into the matching field of a ChatFragment: the view
 * model factory, contact data, the interstitial manager, and the conversation and attachment
 * repositories. Each method writes exactly one field by plain assignment and checks nothing, so a
 * null argument is stored as is. The methods share no state, so they can run in any order.
 */
package com.renrofen.textme3.ui.activity.main.chat;

import androidx.lifecycle.ViewModelProvider;

import com.renrofen.textme3.ads.interstitial.InterstitialManager;
import com.renrofen.textme3.data.local.entity.contact.ContactsData;

public final class ChatFragmentInjector {
  public static void injectViewModelFactory(ChatFragment instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectContactsData(ChatFragment instance, ContactsData contactsData) {
    instance.contactsData = contactsData;
  }

  public static void injectInterstitialManager(ChatFragment instance,
      InterstitialManager interstitialManager) {
    instance.interstitialManager = interstitialManager;
  }

  public static void injectConversationRepository(ChatFragment instance,
      com.renrofen.textme3.data.repository.conversation.ConversationRepository conversationRepository) {
    instance.conversationRepository = conversationRepository;
  }

  public static void injectAttachmentRepository(ChatFragment instance,
      com.renrofen.textme3.data.repository.attachment.AttachmentRepository attachmentRepository) {
    instance.attachmentRepository = attachmentRepository;
  }
}
