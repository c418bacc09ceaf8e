/*
 * Declares an injectable, memberless class whose companion holds only a private tag string.
 */
package com.renrofen.textme3.data.repository.attachment.audio

import javax.inject.Inject

class AudioRepository @Inject constructor(){

    companion object{
        private const val TAG="AudioRepository"
    }

}
