package com.dalveren.social.twitter

/** Twitter's sign-in page opens through the same redirector contract as Instagram's. */
typealias AuthRedirector = com.dalveren.social.instagram.auth.AuthRedirector
