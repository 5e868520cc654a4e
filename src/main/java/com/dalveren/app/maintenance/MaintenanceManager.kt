package com.dalveren.app.maintenance

/**
 * What the maintenance screen holds while it shows. The screen asks nothing of it; no file in the
 * tree says when the app is under maintenance, so it decides nothing itself.
 */
class MaintenanceManager
