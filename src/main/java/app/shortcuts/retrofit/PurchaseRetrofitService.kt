/*
 * Declares no endpoints; RetrofitClient still creates a proxy for it.
 */
package app.shortcuts.retrofit

interface PurchaseRetrofitService
