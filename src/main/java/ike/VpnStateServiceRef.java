package ike;

import java.util.UUID;

/**
 * The IKEv2 profile of one connection attempt, filled from the server profile and handed to the
 * engine as settings.
 */
public final class VpnStateServiceRef {
    public UUID uuid;
    public String name;
    public String gateway;
    public VpnType vpnType;
    public String localId;
    public String password;
    public Integer port;
    public Integer nattPort;
    public String vendorId;
    public String ikeAuth;
    public String ikeProposal;
}
