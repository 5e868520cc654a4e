package com.dalveren.bke.lib.toolkit.service;

/**
 * service的集中管理
 */
public interface Service2 {
}
