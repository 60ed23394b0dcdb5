package com.mirivan.ragerunner;

import com.a.a.a.f;

final class RateUploadHandler extends f {

    final RateNonceHandler parent;
    
    RateUploadHandler(RateNonceHandler parent)
    {
        this.parent = parent;
    }

	@Override
	public final void a(Throwable error) {
	}

	@Override
	public final void a_() {
	}
}
