package com.renrofen.textme3.data.local.entity.threading;

/**
 * Priority of a task handed to the background executor: a higher priority runs first.
 */
public enum ThreadPriority {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
