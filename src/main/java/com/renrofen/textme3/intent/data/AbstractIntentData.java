/*
 * Empty base type that both the external and internal intent data holders extend.
 */
package com.renrofen.textme3.intent.data;

public abstract class AbstractIntentData {
}
