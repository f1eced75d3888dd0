package com.bravirix.localinterface

private const val DEFAULT_LI_ACTION_TIMEOUT = 10000L
