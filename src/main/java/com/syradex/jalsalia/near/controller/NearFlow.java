package com.syradex.jalsalia.near.controller;

public class NearFlow {
}
