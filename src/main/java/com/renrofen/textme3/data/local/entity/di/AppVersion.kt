package com.renrofen.textme3.data.local.entity.di

/**
 * Holds the app version name
 */
data class AppVersion(var name : String)
