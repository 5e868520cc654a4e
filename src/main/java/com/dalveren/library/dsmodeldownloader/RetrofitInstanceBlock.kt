package com.dalveren.library.dsmodeldownloader

import com.google.gson.GsonBuilder
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitInstanceBlock : () -> Retrofit {
    override fun invoke(): Retrofit {

        val retrofit = Retrofit.Builder().run {
            // The Gson converter maps JSON bodies to and from Kotlin types.
            addConverterFactory(
                GsonConverterFactory.create(
                    GsonBuilder().run {
                        i()
                        create()
                    }
                )
            )

            // Retrofit.Builder requires a base URL ending in "/", and build() throws without one.
            baseUrl("http://localhost/")
            build()
        }

        return retrofit
    }
}
