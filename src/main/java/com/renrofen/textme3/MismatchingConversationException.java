package com.renrofen.textme3;

/**
 * A checked exception type with no fields or methods of its own.
 */
public class MismatchingConversationException extends Exception {
}
