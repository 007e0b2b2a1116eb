/*
 * Encrypts text with AES in CFB mode without padding and returns unwrapped Base64. One shared
 * Cipher is re-initialised on every call.
 */
package com.account.book.quanzi.utils

import android.util.Base64
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AESCryptUtils {
    private val cipher = Cipher.getInstance("AES/CFB/NoPadding")

    fun encrypt(key: String, iv: String, content: String): String {
        // Any empty argument is rejected before cipher setup.
        if (key.isEmpty() || iv.isEmpty() || content.isEmpty()) {
            throw IllegalArgumentException()
        }

        val secretKeySpec = SecretKeySpec(key.toByteArray(), "AES")
        val ivParameterSpec = IvParameterSpec(iv.toByteArray())

        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec)
        // With no padding, the output length equals the UTF-8 input length, so 5 bytes give 8
        // Base64 characters.
        return String(Base64.encode(cipher.doFinal(content.toByteArray(Charset.forName("UTF-8"))), Base64.NO_WRAP), Charset.forName("UTF-8"))
    }
}
