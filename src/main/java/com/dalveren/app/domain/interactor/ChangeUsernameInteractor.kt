package com.dalveren.app.domain.interactor

/** The username page's name for [CheckUsernameInteractor], which the profile editor's graph builds for it. */
typealias ChangeUsernameInteractor = CheckUsernameInteractor
