package com.soldarex.Tobj;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.omg.Security.OpaqueHolder;

/**
 * Packs the logon fields for a domain that requires authentication. The layout is the secUid the
 * domain handed out with the initial references, then user name, client name and system password
 * as UTF strings, a presence boolean followed by the user password, and the user data prefixed by
 * a 4-byte length. The domain unpacks it in the same order and refuses data whose secUid is not
 * the one it gave this client.
 */
public class ProtectLogonData {

	/**
	 * @return 0 when authn_data holds the packed fields, 1 when there is no secUid or a field does
	 *         not fit a UTF string
	 */
	public int build_authn_data(String user_name, String client_name,
			String system_password, String user_password, String sec_uid,
			byte[] user_data, OpaqueHolder authn_data) {
		// The domain refuses data without its secUid, so nothing is built.
		if (sec_uid == null)
			return 1;
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(bo);
		try {
			// writeUTF throws UTFDataFormatException, an IOException, past 65535 encoded bytes;
			// that is the return 1 below.
			o.writeUTF(sec_uid);
			o.writeUTF(user_name);
			o.writeUTF(client_name);
			// A null name or system password throws NullPointerException. Only user_password may
			// be null, and the boolean marks whether it follows.
			o.writeUTF(system_password);
			o.writeBoolean(user_password != null);
			if (user_password != null)
				o.writeUTF(user_password);
			// A null user_data throws NullPointerException. An empty array writes length 0.
			o.writeInt(user_data.length);
			o.write(user_data, 0, user_data.length);
		} catch (IOException e) {
			return 1;
		}
		// authn_data is set only on success. On 1 it keeps its old value.
		authn_data.value = bo.toByteArray();
		return 0;
	}
}
