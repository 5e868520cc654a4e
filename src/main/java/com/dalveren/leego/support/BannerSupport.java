package com.dalveren.leego.support;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/** Tells of the page each banner (by its card id) shows; pagers report selections through onSelected. */
public class BannerSupport {
    private final Map<String, PublishSubject<Integer>> selected = new HashMap<>();

    private synchronized PublishSubject<Integer> subject(String bannerId) {
        PublishSubject<Integer> subject = selected.get(bannerId);
        if (subject == null) {
            subject = PublishSubject.create();
            selected.put(bannerId, subject);
        }
        return subject;
    }

    public Observable<Integer> observeSelected(String bannerId) {
        return subject(bannerId);
    }

    public void onSelected(String bannerId, int position) {
        subject(bannerId).onNext(position);
    }
}
