/*
 * Exception holding a private status code and a readable, nullable description.
 */
package com.ixvoza.android.components.network

class NetworkException(private val statusCode: Int, val description: String?) : Exception()
