/*
 * Holds the three marking-status strings as constructor defaults each instance can override.
 */
package com.vellarex.app.data.model.bean.drameren

data class ScoringStatus (
    var DEFAULT:String          ="default",    //未批阅
    var MARKING:String          ="marking",    //定位中
    var MARKED:String           ="marked"     //已批阅
)
