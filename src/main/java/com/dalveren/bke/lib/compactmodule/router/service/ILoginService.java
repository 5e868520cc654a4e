package com.dalveren.bke.lib.compactmodule.router.service;

/** Told when a sign-in started by a route ends: status 2 signed in, anything else not. */
public interface ILoginService {
    void login(int status);
}
