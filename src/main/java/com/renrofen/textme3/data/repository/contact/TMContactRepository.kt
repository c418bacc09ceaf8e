/*
 * Declares a contact repository interface that has no members.
 */
package com.renrofen.textme3.data.repository.contact

interface TMContactRepository  {
    
}
