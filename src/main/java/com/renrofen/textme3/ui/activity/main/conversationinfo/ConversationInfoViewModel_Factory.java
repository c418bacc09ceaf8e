/*
 * A Dagger factory that builds a NewConversationInfoViewModel from an injected Application
 * provider. get delegates to createInstance, which takes the Application from the provider and
 * constructs a new view model, so every get call returns a fresh instance. The static newInstance
 * builds one directly from an Application.
 */
package com.renrofen.textme3.ui.activity.main.conversationinfo;

import android.app.Application;

import javax.inject.Provider;

public final class ConversationInfoViewModel_Factory implements dagger.internal.Factory {
   private final Provider<Application> applicationProvider;

   public NewConversationInfoViewModel createInstance() {
      return newInstance(applicationProvider.get());
   }

   public ConversationInfoViewModel_Factory(Provider<Application> applicationProvider) {
      this.applicationProvider = applicationProvider;
   }

   public static ConversationInfoViewModel_Factory create(Provider<Application> provider) {
      return new ConversationInfoViewModel_Factory(provider);
   }

   public static NewConversationInfoViewModel newInstance(Application application) {
      return new NewConversationInfoViewModel(application);
   }

   @Override
   public Object get() {
      return createInstance();
   }
}
