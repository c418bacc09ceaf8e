package com.renrofen.textme3.data.local.events;

/**
 * Posted by the lookup deep link: asks the open conversation to start a number lookup.
 */
public class LookupFromConversationEvent {
}
