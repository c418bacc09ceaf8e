package com.renrofen.textme3.event;

/**
 * Event fired to notify listener that user change numbers
 */
public class ChangeYourNumberFlowEvent {
}
