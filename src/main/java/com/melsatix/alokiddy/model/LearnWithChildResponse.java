package com.melsatix.alokiddy.model;

public class LearnWithChildResponse extends BaseResponse {
}
