package com.mirivan.ragerunner;

import com.a.a.a.f;

final class VoteUploadHandler extends f {

    final VoteNonceHandler parent;
    
    VoteUploadHandler(VoteNonceHandler parent) {
        this.parent = parent;
    }

	@Override
	public final void a(Throwable error) {
		parent.callback.setEnabled(false);
	}

	@Override
	public final void a_() {
		parent.callback.setEnabled(true);
	}
}
